/*
 * Shows the welcome screen's action buttons and hands them to one of four LaunchController types,
 * chosen by LaunchMode.mode, with this screen as the Delegate that carries out demo login, login
 * navigation and registration. The demo login runs in a coroutine on the main dispatcher under a
 * SupervisorJob whose children are cancelled in onDestroyView. On success it updates the SDK user
 * state, sends an analytics event and navigates according to how many channels came back. On
 * failure it shows an alert. Back presses close the activity.
 */
package io.brasarel.app.ui.login

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.snackbar.Snackbar

import io.kit.base.common.INavigator
import io.brasarel.app.Navigator
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.analytic.events.user.SignUpEvent
import io.brasarel.app.common.ScreenOrientation
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.LaunchCounter
import io.brasarel.app.configs.LaunchMode
import io.brasarel.app.core.AppLogger
import io.brasarel.app.databinding.ScreenStartWelcomeBinding
import io.brasarel.app.ui.Alerts
import io.brasarel.app.ui.BaseScreen
import io.brasarel.app.ui.start.login.LoginViewModel
import io.brasarel.app.ui.start.login.RegisterDialog
import io.brasarel.app.utils.android.getBitmapFromDrawable

import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.domain.entity.canEdit
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.NoInternetException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
class WelcomeScreen :
    BaseScreen(R.layout.screen_start_welcome),
    CoroutineScope,
    LaunchController.Delegate {

    private val directions = WelcomeScreenDirections
    private val binding by viewBinding(ScreenStartWelcomeBinding::bind)
    private val mViewModel by viewModels<LoginViewModel>()
    /**
     * Parent of every coroutine launched by this screen; onDestroyView cancels only its children,
     * so the job itself stays usable when the view is created again.
     */
    private val job = SupervisorJob()

    private fun onTermsOfServiceClick() {
        (activity as INavigator).navigateToUrl(
            getString(R.string.menu_terms_of_service_url)
        )
    }

    private fun setupUI() {
        binding.wsToSBtn.setOnClickListener {
            onTermsOfServiceClick()
        }

        binding.wsPPBtn.setOnClickListener {
            onPrivacyPolicyClick()
        }

        // The controller is not kept in a field; only its constructor runs here, given both
        // buttons and this screen as delegate.
        when (LaunchMode.mode) {
            LaunchMode.Mode.Free -> FreeOnlyLaunchLaunchController(
                binding.wsMainActionBtn,
                binding.wsRegistrationActionBtn,
                this
            )
            LaunchMode.Mode.Login -> LoginOnlyLaunchLaunchController(
                binding.wsMainActionBtn,
                binding.wsRegistrationActionBtn,
                this
            )
            LaunchMode.Mode.LoginAndFree -> FreeOrLoginLaunchLaunchController(
                binding.wsMainActionBtn,
                binding.wsRegistrationActionBtn,
                this
            )
            LaunchMode.Mode.FreeWithLogin -> FreeWithLoginLaunchLaunchController(
                binding.wsMainActionBtn,
                binding.wsRegistrationActionBtn,
                this
            )

        }
    }

    /**
     * Coroutines start on the main thread, so the button, snackbar and navigation calls inside
     * launchDemo run there.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun launchDemo(btn: CircularProgressButton) {
        launch {
            btn.startAnimation()
            // The spinner runs for one second before the login call starts.
            delay(1_000)
            try {
                // Disabled for the whole attempt; the finally block turns it back on whether login
                // succeeds or fails.
                binding.wsMainActionBtn.isEnabled = false

                val (user, channels) = mViewModel.loginDemo(
                    "demo_user@demo.example",
                    "DEMO_PASSWORD"
                )

                // canEdit becomes true when at least one returned channel allows editing; an empty
                // channel list gives false.
                Brasarel.updateUserState { state ->
                    val canEdit = channels.any { it.canEdit }
                    state.copy(canEdit = canEdit)
                }

                btn.doneLoadingAnimation(
                    ContextCompat.getColor(requireContext(), R.color.brasarel_primary),
                    requireContext().getBitmapFromDrawable(R.drawable.ic_done_white_48dp)
                )

                // Leaves a short pause after the done animation before analytics and navigation.
                delay(200)

                Analytics.trackEvent(LoginEvent(user.id, isDemo = true))

                // Zero channels keeps the user here with an unauthorized snackbar, exactly one
                // goes straight to the main screen, and two or more go to the channels
                // destination.
                when (channels.size) {
                    0 -> {
                        Snackbar.make(requireView(), R.string.error_user_unauthorized, Snackbar.LENGTH_SHORT)
                            .show()
                    }
                    1 -> {
                        findNavController().navigate(directions.openMain())
                    }
                    else -> {
                        findNavController().navigate(R.id.NavigateWelcomeToChannels)
                    }
                }

                // Cleared after every successful login, including the zero-channel case, but not
                // when an exception is thrown.
                LaunchCounter.firstLaunch = false
            } catch (e: Exception) {
                e.printStackTrace()
                // The button is reverted before the alert so it no longer shows progress while the
                // message is up.
                btn.revertAnimation()
                onReceiveLoginError(e)

                AppLogger.logException(this@WelcomeScreen, e)
            } finally {
                // No view is left when the login was cancelled with it (onDestroyView).
                if (view != null) binding.wsMainActionBtn.isEnabled = true
            }
        }
    }

    override fun launchLogin(btn: CircularProgressButton) {
        // The logo view is passed as a shared element under the name "app_logo" for the transition
        // to the login screen.
        val extras = FragmentNavigatorExtras(binding.welcomeLogoIm to "app_logo")
        findNavController().navigate(R.id.NavigateWelcomeToLogin, null, null, extras)
    }

    override fun launchRegister(btn: CircularProgressButton) {
        Analytics.trackEvent(SignUpEvent())

        // None does nothing, Email opens the email sender with empty arguments, and Url shows
        // RegisterDialog in the child fragment manager.
        when (AuthMode.Enterprise.signUp) {
            is AuthMode.Enterprise.SingUp.None -> Unit
            is AuthMode.Enterprise.SingUp.Email -> {
                Navigator.sendEmail(requireActivity(), "", "", "")
            }
            is AuthMode.Enterprise.SingUp.Url -> {
                RegisterDialog.show(childFragmentManager)
            }
        }
    }

    /**
     * Runs on the main thread. NoInternetException is the only case with its own message;
     * CredentialsUnknownException and every other exception share the unknown-error text. Nothing
     * is shown if the fragment has no activity.
     */
    suspend fun onReceiveLoginError(e: Exception) = withContext(Dispatchers.Main) {
        when (e) {
            is CredentialsUnknownException -> {
                activity?.let {
                    Alerts.showSimpleMessageDialog(it, getString(R.string.error_unknown_error))
                }
            }
            is NoInternetException -> {
                activity?.let {
                    Alerts.showSimpleMessageDialog(it, getString(R.string.error_no_internet))
                }
            }
            else -> {
                activity?.let {
                    Alerts.showSimpleMessageDialog(it, getString(R.string.error_unknown_error))
                }
            }
        }
    }

    private fun onPrivacyPolicyClick() {
        (activity as INavigator).navigateToUrl(
            getString(R.string.menu_privacy_url)
        )
    }

    override fun onStop() {
        super.onStop()
        // Both progress buttons save their initial state each time the screen stops.
        binding.wsMainActionBtn.saveInitialState()
        binding.wsRegistrationActionBtn.saveInitialState()
    }

    override fun onDestroyView() {
        // A demo login still running works on this view's buttons, so it ends with the view.
        job.cancelChildren()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()

        // Bound to viewLifecycleOwner, so the callback is removed along with the view. While the
        // view exists, back finishes the whole activity instead of leaving this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }
}
