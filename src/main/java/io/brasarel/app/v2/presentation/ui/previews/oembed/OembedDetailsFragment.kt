/*
 * Shows an embedded media item in full screen for the URL passed in navigation arguments. The view
 * model gets that URL through creation extras, and each non-null embed it emits fills the toolbar
 * and loads the player. Attaching saves the activity's orientation and background, switches to
 * sensor rotation on black, and hides the system bars; detaching puts them back. Two runnables
 * chained on the player view's handler hide the toolbar and player controls after inactivity, and
 * any touch on the web view shows them and restarts the chain.
 */
package io.brasarel.app.v2.presentation.ui.previews.oembed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.brasarel.app.databinding.FragmentDetailOembedBinding
import io.brasarel.base.arch.BaseFragment
import io.brasarel.base.utils.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlin.properties.Delegates

class OembedDetailsFragment :
    BaseFragment<FragmentDetailOembedBinding, OembedDetailsViewModel, Unit>(FragmentDetailOembedBinding::inflate) {
    /**
     * The URL is read from args inside the extras producer, so the arguments are only resolved
     * when the view model is first created.
     */
    override val viewModel: OembedDetailsViewModel by viewModels(
        factoryProducer = { OembedDetailsViewModel.Factory },
        extrasProducer = {
            MutableCreationExtras().apply {
                set(
                    OembedDetailsViewModel.URL_KEY,
                    args.url
                )
            }
        }
    )
    private val args: OembedDetailsFragmentArgs by navArgs()

    /**
     * Every assignment, even of an unchanged value, writes both visibilities through binding, so
     * it only works while the view exists.
     */
    private var showControls by Delegates.observable(
        initialValue = true,
        onChange = { _, _, newValue ->
            binding.toolbar.isVisible = newValue
            binding.playerView.getControls().isVisible = newValue
        }
    )

    // Hides the toolbar and player controls; once the view is gone, a late run does nothing.
    private val hideControlsRunnable = Runnable { runCatching { showControls = false } }

    // Schedules hiding of the toolbar and player controls
    private val showControlsRunnable = Runnable {
        // This posts the hide step 10000 ms after it runs, so controls disappear about 20 s after
        // the chain was started or restarted.
        runCatching {
            binding.playerView.handler?.postDelayed(hideControlsRunnable, 10000)
        }
    }

    private var startOrientation: Int = 0
    private var appBackground: Drawable = ColorDrawable(Color.WHITE)

    override fun handleEvent(event: Unit) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The current values are captured before being overwritten so that onDetach can restore
        // them.
        activity?.let { activity ->
            startOrientation = activity.requestedOrientation
            appBackground = activity.window.decorView.background
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            activity.window.decorView.background = ColorDrawable(Color.BLACK)
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                // Hidden bars reappear temporarily when the user swipes from a screen edge.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    override fun onDetach() {
        activity?.let { activity ->
            super.onDetach()
            activity.requestedOrientation = startOrientation
            activity.window.decorView.background = appBackground
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            ).apply {
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the player view so its content follows the fragment's lifecycle;
        // onResume mirrors this.
        binding.playerView.onPause()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onReady(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        launch {
            // Nothing is shown until the embed is non-null; collectLatest cancels handling of an
            // older embed when a newer one arrives.
            viewModel.embed.filterNotNull().collectLatest {
                binding.toolbar.title = it.title
                binding.toolbar.subtitle = it.author
                binding.playerView.setUrl(it.url)
            }
        }

        // Starts the inactivity chain, so untouched controls hide about 20 s after the view is
        // ready.
        binding.playerView.handler?.postDelayed(showControlsRunnable, 10000)

        binding.playerView.getWebview().setOnTouchListener { _, _ ->
            showControls = true
            // Both pending steps are removed before reposting, so only one chain is ever queued.
            binding.playerView.handler?.apply {
                removeCallbacks(showControlsRunnable)
                removeCallbacks(hideControlsRunnable)
                postDelayed(showControlsRunnable, 10000)
            }
            // Returning false leaves the touch unconsumed, so the web view still receives it.
            false
        }
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.onResume()
    }

}
