/*
 * Shows one rich-text post as a list of blocks, with a collapsing toolbar titled from the post and
 * a bottom bar for comments, reactions and sharing. The view model is built from the three
 * navigation arguments and exposes content, comments, reactions, post and one-off event streams.
 * onViewCreated binds each stream to a handler that writes into the binding. Taps inside blocks
 * come back from the adapter as RTAdapterAction values and go through onAction, which decides from
 * the post's allowSharing option whether sharing is allowed. Taps on linked posts load that post
 * and navigate to its details, or shake the view when it is the current item.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import io.kit.base.LinkUtil
import io.kit.base.extentions.toast
import io.brasarel.app.R
import io.brasarel.app.databinding.RtDetailsBinding
import io.brasarel.app.navigation.navToPostDetails
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.DownloadUtils
import io.brasarel.app.utils.bind
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RTAdapterAction
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RichTextAdapter
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RichTextItemDecorator
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.app.views.UIStateHolder
import io.brasarel.base.arch.BaseUIEvent
import io.brasarel.base.arch.observeOnce
import io.brasarel.base.utils.launch
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.DataResponse
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.entity.RichText

import java.io.File

import kotlin.math.abs

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RichTextDetailFragment : Fragment(R.layout.rt_details), Navigation {

    private val TAG = "RichTextDetailLog"

    private val args by navArgs<RichTextDetailFragmentArgs>()

    private val binding by viewBinding(RtDetailsBinding::bind)

    /**
     * The three arguments go to Koin in this order; itemId is also compared against clicked posts
     * later to recognise the current item.
     */
    private val viewModel: RichTextDetailViewModel by viewModel { parametersOf(args.storyId, args.chatId, args.itemId) }

    /**
     * Lazy, so one adapter exists per fragment instance and is reattached to each new
     * RecyclerView; stable ids are set before it is attached, and cell actions are routed to
     * onAction.
     */
    private val adapter: RichTextAdapter by lazy {
        RichTextAdapter(requireContext()).also {
            it.setHasStableIds(true)
            it.onCellAction = ::onAction
        }
    }

    private fun commentsLoaded(enabled: Boolean, count: Int) {
        // The second argument is true only when both the view model's flag and the global
        // UIStateHolder switch are on, so a disabled global switch overrides an enabled post.
        binding.bottobBar.setCommentCount(count, enabled && UIStateHolder.isCommentsEnabled)
    }

    /**
     * Only a Success changes the list; Loading does nothing, and a Failure shows an indefinite
     * snackbar only when the reason is a NetworkError, so other errors leave the screen as it was.
     */
    private fun contentLoaded(data: DataResponse<RichText, GetRichTextUseCaseImpl.Errors>) {
        Log.d(TAG, "contentLoaded() called with: data = $data")
        when (data) {
            is DataResponse.Failure -> {
                if (data.reason is GetRichTextUseCaseImpl.Errors.NetworkError) {
                    Snackbar.make(binding.root, "Failed to Load item from network", Snackbar.LENGTH_INDEFINITE)
                        .setAction("refresh") {
                        }
                        .show()
                }
            }
            is DataResponse.Loading -> {

            }
            is DataResponse.Success -> {
                adapter.submitData(data.data.blocks)
            }
        }
    }

    /**
     * Toast events and Event values that are not an Events instance return early; the only Events
     * case handled is OpenFile, which goes to the same openFile used by adapter actions.
     */
    private fun handleEventInternal(event: BaseUIEvent) {
        val value = when (event) {
            is BaseUIEvent.Event -> {
                event.value as? Events
            }
            is BaseUIEvent.ShowToast,
            is BaseUIEvent.ShowToastRes -> null
        } ?: return

        when (value) {
            is Events.OpenFile -> {
                openFile(value.file, value.mimeType)
            }
        }
    }

    /**
     * Downloads are delegated to the view model; links and PDFs first read the post to decide
     * whether sharing is permitted.
     */
    private fun onAction(action: RTAdapterAction) {
        Log.d("RichTextDetailFragment", "onAction() called with: action = $action")
        when (action) {
            is RTAdapterAction.DownloadFile -> {
                viewModel.downloadFile(action.id, action.mime, action.url)
            }
            is RTAdapterAction.OpenFile -> {
                openFile(action.file, action.mimetype)
            }
            is RTAdapterAction.OpenLink -> {
                launch {
                    // firstOrNull waits for the first post value, or gives null if the flow ends
                    // empty; null and any non-PostTable value both fall to the else branch, so
                    // sharing stays off.
                    val allowAction = when (val table = viewModel.post.firstOrNull()) {
                        is PostTable -> {
                            table.options?.allowSharing ?: false
                        }
                        else -> {
                            false
                        }
                    }
                    LinkUtil.navigate(binding.root, action.url, allowAction)
                }
            }
            is RTAdapterAction.OpenPdf -> {
                launch {
                    val allowAction = when (val table = viewModel.post.firstOrNull()) {
                        is PostTable -> {
                            table.options?.allowSharing ?: false
                        }
                        else -> {
                            false
                        }
                    }
                    // Only the URL and the sharing flag are filled in; title and name are passed
                    // empty.
                    findNavController().navigate(
                        Deeplinks.Posts.PdfViewer(
                            title = "",
                            url = action.fileUrl,
                            name = "",
                            allowSharing = allowAction
                        )
                    )
                }
            }
        }
    }

    /**
     * If the file can be opened it is opened; otherwise it is shared when the post allows sharing,
     * and opened anyway when allowSharing is false, null, or no post has arrived.
     */
    private fun openFile(file: File, mimeType: String) {
        launch {
            if (DownloadUtils.canOpenFile(requireContext(), file)) {
                DownloadUtils.openFile(requireContext(), file)
            } else {
                val table = viewModel.post.firstOrNull()
                if (table != null && table.options?.allowSharing == true) {
                    DownloadUtils.shareFile(requireContext(), file)
                } else {
                    DownloadUtils.openFile(requireContext(), file)
                }
            }
        }
    }

    /**
     * The title changes only for RichTextPost content; each new post emission replaces both click
     * listeners, so they always capture the latest post.
     */
    private fun postLoaded(post: PostTable) {
        (post.content as? PostTableContent.RichTextPost)?.let {
            binding.toolbar.title = it.title
        }
        binding.bottobBar.setOnCommentsClick {
            findNavController().navigate(Deeplinks.Comments.Comments(post.story.id, post.id, hideReplies = false))
        }
        binding.bottobBar.setOnShareClick {
            showCardActionsPopup(this, it, post)
        }
    }

    /**
     * The reaction picked in the popup is forwarded to the view model; whether adding is allowed
     * comes from the second value of the reactions pair.
     */
    private fun reactionsLoaded(reactions: ReactionsTable, enableAddReaction: Boolean) {
        binding.bottobBar.setReaction(reactions.reactions, enable = enableAddReaction)
        binding.bottobBar.setOnReactionClick {
            it.showReactionsPopup { reaction -> viewModel.addReaction(reaction) }
        }
    }

    /**
     * Reads through the binding, so this is only valid while the fragment has a view.
     */
    override fun getScreenTitle(): String? {
        return binding.toolbar.title.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated() called with: view = $view, savedInstanceState = $savedInstanceState")

        // The decorator is added to the freshly inflated RecyclerView, so recreating the view does
        // not stack decorators.
        binding.blocks.layoutManager = LinearLayoutManager(requireContext())
        binding.blocks.adapter = adapter
        binding.blocks.addItemDecoration(RichTextItemDecorator(requireContext()))

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        bind(viewModel.content, ::contentLoaded)
        // Comments and reactions arrive as pairs and are destructured into their two parts before
        // being handed on.
        bind(viewModel.comments) { (enabled, count) ->
            commentsLoaded(enabled, count)
        }
        bind(viewModel.reactions) { (reaction, enablePost) ->
            reactionsLoaded(reaction, enablePost)
        }
        bind(viewModel.post, ::postLoaded)
        // Events are observed against the view lifecycle, so observation ends when the view is
        // destroyed.
        viewModel.events.observeOnce(viewLifecycleOwner) {
            handleEventInternal(it)
        }

        // Fade the toolbar out as the app bar collapses.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.toolbar.alpha = 1 - abs((verticalOffset / binding.toolbar.height.toFloat()))
        })

        // lastClick starts at 0 for each new view, so the first click always passes; with clicks
        // at t, t+300 and t+600 ms, the second is dropped and the third accepted.
        var lastClick = 0L
        adapter.onPostClick = onPostClick@{ clickedView, post, position ->
            // Ignore clicks that follow the previous one within 500 ms.
            if (System.currentTimeMillis() - lastClick < 500) {
                return@onPostClick
            }
            lastClick = System.currentTimeMillis()
            // Tapping the post that is already shown only shakes the view instead of navigating to
            // itself.
            if (post.id == args.itemId) {
                clickedView.shakeAnimation()
            } else {
                // Launched in the view lifecycle scope, so the lookup is cancelled if the view
                // goes away before it finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    val loadingDialog = Alerts.showLoading(this@RichTextDetailFragment, false)
                    try {
                        val entity = viewModel.getPost(post.story.id, post.id)
                        if (entity != null) {
                            // The second argument is true when the tapped view is an image or the
                            // PDF link; the adapter position is passed through unchanged.
                            navToPostDetails(
                                entity.post,
                                clickedView is ImageView || clickedView.id == R.id.pdf_link,
                                position
                            )
                        } else {
                            toast(R.string.error_content_is_not_available)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        toast(R.string.error_content_is_not_available)
                    } finally {
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter releases its video player; the next view attaches it again.
        binding.blocks.adapter = null
        // The adapter is cleared before super.onDestroyView() while the binding still refers to
        // the current view.
        super.onDestroyView()
    }

    /**
     * translationX moves through ten keyframes spread evenly over the 500 ms duration, nine steps
     * of about 56 ms each, swinging ±25, then ±15, then ±6 pixels before returning to 0.
     */
    fun View.shakeAnimation() {
        val animator = ObjectAnimator.ofFloat(
            this, "translationX",
            0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        )
        animator.duration = 500
        animator.start()
    }
}
