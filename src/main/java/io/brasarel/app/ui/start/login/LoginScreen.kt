/*
 * Runs the login screen. It fills the email and password fields from the view model and wires
 * buttons for login, demo access, sign-up, password reset and the legal links. Typed credentials
 * are copied into LoginViewModel before each request, so they can be put back into the fields when
 * the view is rebuilt. A normal login passes success and failure callbacks to the view model,
 * while demo login waits for its result inside a coroutine. Every failure goes through
 * onLoginError, which shows a message or starts a passcode or 2FA step; every success goes through
 * onLoginSuccess, which picks where to go from the channel count.
 */
package io.brasarel.app.ui.start.login

import android.content.Intent
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.snackbar.Snackbar

import io.kit.base.common.INavigator
import io.kit.base.extentions.snack
import io.kit.base.extentions.visible
import io.brasarel.app.Navigator
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.core.ScreenName
import io.brasarel.app.analytic.events.SwitchChannelEvent
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.analytic.events.user.SignUpEvent
import io.brasarel.app.common.AppFragment
import io.brasarel.app.common.KeyboardObserver
import io.brasarel.app.common.ScreenOrientation
import io.brasarel.app.common.SoftInputMode
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.LaunchMode
import io.brasarel.app.core.AppLogger
import io.brasarel.app.databinding.ScreenStartLoginBinding
import io.brasarel.app.ui.Alerts
import io.brasarel.app.ui.auth.TwoFAData
import io.brasarel.app.v2.entities.User
import io.brasarel.app.v2.entities.toUser
import io.brasarel.sdk.Auth2FASetupRequired
import io.brasarel.sdk.AuthPassodeRequired
import io.brasarel.sdk.AuthRequireLockError
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.FieldValidationException
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.errors.UserDontHaveAnyChannelsException

import java.io.IOException

import kotlinx.coroutines.launch

@ScreenName("Login")
@ScreenOrientation(ORIENTATION_PORTRAIT)
@SoftInputMode(SOFT_INPUT_STATE_HIDDEN)
class LoginScreen : AppFragment(R.layout.screen_start_login) {

    /**
     * Holds the navigation actions used to leave this screen for the passcode, 2FA, main and
     * channel destinations.
     */
    private val directions = LoginScreenDirections

    /**
     * Scoped to this fragment, so email and pass outlive a rebuilt view and are written back into
     * the fields in onViewCreated and onViewStateRestored.
     */
    private val mViewModel: LoginViewModel by viewModels()
    private val binding: ScreenStartLoginBinding by viewBinding(ScreenStartLoginBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        binding.email.setText(mViewModel.email)
        binding.password.setText(mViewModel.pass)

        // These are only starting values; the KeyboardObserver below sets these views again each
        // time the keyboard opens or closes.
        binding.tvDontHaveAccount.isVisible = AuthMode.Enterprise.register
        binding.tvContinueFree.isVisible = AuthMode.Enterprise.freeAccess
        binding.tvRegister.isVisible = LaunchMode.isSignUpEnabled()

        binding.tvRegister.setOnClickListener {
            Analytics.trackEvent(SignUpEvent())

            val signUp = AuthMode.Enterprise.signUp

            // None does nothing, Email opens the mail composer through Navigator, and Url shows
            // RegisterDialog on the child fragment manager.
            when (signUp) {
                is AuthMode.Enterprise.SingUp.None -> {
                }

                is AuthMode.Enterprise.SingUp.Email -> {
                    Navigator.sendEmail(
                        activity = requireActivity(),
                        toEmail = "",
                        subject = "",
                        body = ""
                    )
                }

                is AuthMode.Enterprise.SingUp.Url -> {
                    RegisterDialog.show(childFragmentManager)
                }
            }
        }

        // While the keyboard is open, the free-access, register and legal links are hidden; when
        // it closes, they come back according to the AuthMode flags. On close, tvRegister depends
        // on the sign-up mode rather than on LaunchMode.
        KeyboardObserver(this) { opened: Boolean, _: Int ->

            binding.tvContinueFree.isVisible = !opened && AuthMode.Enterprise.freeAccess

            binding.tvDontHaveAccount.isVisible = !opened && AuthMode.Enterprise.register

            binding.tvRegister.isVisible = !opened &&
                    AuthMode.Enterprise.signUp != AuthMode.Enterprise.SingUp.None

            binding.tvToSPP.isGone = opened
        }

        binding.wsToSBtn.setOnClickListener { onTermsOfServiceClick() }
        binding.wsPPBtn.setOnClickListener { onPrivacyPolicyClick() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onViewCreated and after the fields have restored their own saved text,
        // so the view model values are the ones that end up shown.
        binding.email.setText(mViewModel.email)
        binding.password.setText(mViewModel.pass)
    }

    private val options = AuthMode.Regular

    private fun onLoginError(error: Throwable) {
        // The spinner is hidden before any branch, so no failure path leaves it on screen.
        binding.progress.visible(false)

        when (error) {
            is AuthRequireLockError -> {
                // If the fragment has no activity, no dialog is shown and the method returns.
                activity?.let(Alerts::showAppLockReqiredDialog) ?: return
            }

            is AuthPassodeRequired -> {
                onPasscodeVerificationRequired()
            }

            is Auth2FASetupRequired -> {
                on2FAVerificationRequired()
            }

            is io.brasarel.sdk.v2.common.exceptions.FieldValidationException,
            is FieldValidationException -> {
                activity?.let { activity ->
                    val title = getString(R.string.brasarel_error_unknown_credentials)
                    Alerts.showSimpleMessageDialog(activity, title)
                } ?: return
            }

            is UserDontHaveAnyChannelsException -> {
                activity?.let { activity ->
                    val message = getString(R.string.error_empty_channel_list)
                    Alerts.showSimpleMessageDialog(activity, message)
                } ?: return
            }

            is CredentialsUnknownException -> {
                activity?.let { activity ->
                    val message = getString(R.string.brasarel_error_unknown_credentials)
                    Alerts.showSimpleMessageDialog(activity, message)
                } ?: return
            }

            is NoInternetException -> {
                activity?.let { activity ->
                    val message = getString(R.string.error_no_internet)
                    Alerts.showSimpleMessageDialog(activity, message)
                } ?: return
            }

            else -> {
                // Any IOException, such as a socket timeout, shows the no-internet text; any other
                // unmatched error shows unknown credentials. Only this branch logs the exception.
                snack(
                    if (error is IOException) {
                        getString(R.string.error_no_internet)
                    } else {
                        getString(R.string.brasarel_error_unknown_credentials)
                    }
                )

                AppLogger.logException(this, error)
            }
        }
    }

    private fun onTermsOfServiceClick() {
        (activity as INavigator).navigateToUrl(getString(R.string.menu_terms_of_service_url))
    }

    private fun onPrivacyPolicyClick() {
        (activity as INavigator).navigateToUrl(getString(R.string.menu_privacy_url))
    }

    private fun onForgotPasswordClick() {
        // A link such as "mailto:…" is opened with an ACTION_VIEW intent so a mail app can handle
        // it; any other link goes through the activity's navigator.
        if (getString(R.string.links_forgot_password).startsWith("mailto")) {
            startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(getString(R.string.links_forgot_password))
            })
        } else {
            (activity as INavigator).navigateToUrl(getString(R.string.links_forgot_password))
        }
    }

    private fun onPasscodeVerificationRequired() {
        val email = binding.email.text
        val password = binding.password.text

        // Saved so that the fields still hold the credentials when the user comes back from the
        // passcode screen.
        mViewModel.email = email
        mViewModel.pass = password

        findNavController()
            .navigate(directions.navigateLoginToPasscode(email = email, password = password))
    }

    private fun on2FAVerificationRequired() {

        val email = binding.email.text
        val password = binding.password.text

        mViewModel.email = email
        mViewModel.pass = password

        // The spinner stays on while the 2FA data loads; it is hidden again in
        // onTwoFactorAuthDataLoaded or in onLoginError.
        binding.progress.visible(true)

        mViewModel.loadTwoFactorAuthData(
            email, password,
            { onTwoFactorAuthDataLoaded(it) },
            { onLoginError(it) }
        )
    }

    private fun onTwoFactorAuthDataLoaded(twoFAData: TwoFAData) {
        binding.progress.visible(false)

        // The loaded 2FA data travels as the argument of the login-to-auth action.
        directions.navigateLoginToAuth(twoFAData)
            .also(findNavController()::navigate)
    }

    private fun setupUI() {
        binding.loginLoginBtn.setOnClickListener { onLoginClick() }
        binding.loginForgotPassword.setOnClickListener { onForgotPasswordClick() }
        binding.tvContinueFree.setOnClickListener { singInWithDemoAccount() }
    }

    /**
     * The coroutine only starts the request; the result arrives through the two callbacks, not as
     * a return value.
     */
    private fun onLoginClick() = launch {
        val login = binding.email.text
        val password = binding.password.text

        mViewModel.email = login
        mViewModel.pass = password

        binding.progress.visible(true)

        mViewModel.login(
            login,
            password,
            false,
            { onLoginSuccess(it.first, it.second) },
            { onLoginError(it) }
        )
    }

    private fun singInWithDemoAccount() = launch {
        // The waiting dialog is dismissed in the finally block, whether the demo login succeeds or
        // throws.
        val dialog = Alerts.showWaiting(requireContext(), false)

        try {
            val (user, channels) = mViewModel.loginDemo(
                "demo.user@mail.example",
                "<demo-password>",
            )

            // A demo login records one LoginEvent here with true, then a second one with false
            // inside onLoginSuccess.
            Analytics.trackEvent(LoginEvent(user.id, true))
            onLoginSuccess(user.toUser(), channels)
        } catch (e: Exception) {
            onLoginError(e)
        } finally {
            dialog.dismiss()
        }
    }

    private fun onLoginSuccess(user: User, channels: List<Channel>) {

        Analytics.trackEvent(LoginEvent(user.id, false))

        binding.progress.visible(false)

        // Zero channels shows a short snackbar and stays here; one channel goes straight to main;
        // more open the channel picker.
        when (channels.size) {
            0 -> Snackbar.make(requireView(), R.string.error_user_unauthorized, Snackbar.LENGTH_SHORT).show()

            1 -> {
                // When there is exactly one channel, it is reported as the selected channel before
                // the main screen opens.
                Analytics.trackEvent(SwitchChannelEvent(channels.first()))

                val action = directions.openMain()
                findNavController().navigate(action)
            }

            else -> {
                // This navigates by a raw action id and passes no arguments, unlike the Directions
                // calls above.
                val action = R.id.NavigateLoginToChannels
                findNavController().navigate(action)
            }
        }
    }

}
