/*
 * Signs the user in, either with the typed email and password or with the shared demo account,
 * then opens the main screen or a channel list depending on how many channels come back. Both
 * sign-in paths run in coroutines that show a loading dialog stored in the dialog field. On
 * success the dialog is dismissed at the end of the block; failures go through ErrorHandler to
 * onLoginError, which shows a message and dismisses it. A keyboard observer hides secondary views
 * while the user types, and setupUI wires each click to its handler.
 */
package io.brasarel.app.v2.signup

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.SharedHelper
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.common.AppFragment
import io.brasarel.app.common.KeyboardObserver
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.Links
import io.brasarel.app.databinding.FragmentSignInBinding
import io.brasarel.app.extentions.intents
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.addOnLinkClickListener
import io.brasarel.app.utils.android.hideKeyboard
import io.brasarel.sdk.ErrorHandler
import io.brasarel.sdk.LOG
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.errors.UserDontHaveAnyChannelsException
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInWithEmailFragment : AppFragment(R.layout.fragment_sign_in){

    private val binding by viewBinding(FragmentSignInBinding::bind)

    private val vm by viewModel<SignUpViewModel>()

    /**
     * Loading dialog of the latest sign-in attempt, shared by both sign-in paths and onLoginError
     * so that whichever finishes last can dismiss it.
     */
    private var dialog: DialogFragment? = null

    private fun loginSelected() = launch(ErrorHandler(::onLoginError)) {
        dialog = Alerts.showLoading(this@SignInWithEmailFragment, false)

        requireActivity().hideKeyboard()

        delay(500)

        // The email is trimmed but the password is read as typed, so any surrounding spaces stay
        // part of the password.
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        val (user, channels) = vm.signInWithEmail(email, password)

        // With exactly one channel, it is saved as active and the picker is skipped; zero or
        // several channels (for example 3) open the channel list instead.
        if (channels.size == 1) {
            vm.saveActiveChannel(channels.first().id)
            findNavController().navigate(SignInWithEmailFragmentDirections.openMain())
        } else {
            findNavController().navigate(SignInWithEmailFragmentDirections.openChannelsList())
        }

        // The event is tracked only after navigation, so a sign-in that throws never records a
        // login.
        Analytics.trackEvent(LoginEvent(user.id, false))

        dialog?.dismiss()
    }

    private fun onFreeSelected() = launch(ErrorHandler(::onLoginError)) {
        dialog = Alerts.showLoading(this@SignInWithEmailFragment, false)

        // signs in with the shared demo account
        val (_, channels) = vm.signInDemoAcount("demo_user@tenant.example", "DEMO_PASSWORD_PLACEHOLDER")

        // The counter is reset only on the demo path, and only after demo sign-in has returned
        // without throwing.
        SharedHelper.launchCounter = 0

        if (channels.size == 1) {
            vm.saveActiveChannel(channels.first().id)
            findNavController().navigate(SignInWithEmailFragmentDirections.openMain())
        } else {
            findNavController().navigate(SignInWithEmailFragmentDirections.openChannelsList())
        }

        dialog?.dismiss()
    }

    internal fun onLoginError(throwable: Throwable) {
        LOG.d( this::class.java.simpleName, "loginSelected", throwable)
        // Field validation and unknown credentials show the same message; any other exception type
        // shows nothing but still reaches the dismiss below.
        when (throwable) {
            is NoInternetException -> Alerts.showSimpleMessageDialog(requireActivity(),getString(R.string.error_no_internet))
            is FieldValidationException -> Alerts.showSimpleMessageDialog(requireActivity(),getString(R.string.brasarel_error_unknown_credentials))
            is CredentialsUnknownException -> Alerts.showSimpleMessageDialog(requireActivity(),getString(R.string.brasarel_error_unknown_credentials))
            is UserDontHaveAnyChannelsException -> Alerts.showSimpleMessageDialog(requireActivity(),getString(R.string.error_empty_channel_list))
        }

        dialog?.dismiss()
    }

    private fun proceedForgotPassword() {
        requireActivity().intents.openWebPage(Links.FORGOT_PASSWORD)
    }

    private fun registerSelected() {
        findNavController().navigate(SignInWithEmailFragmentDirections.openRegistration())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // The keyboard observer removes these views while the keyboard is shown and restores them
        // when it hides, with the free-access link still gated on freeAccess.
        KeyboardObserver(this) { show, _ ->
            binding.imLogo.isVisible = !show
            binding.tvContinueFree.isVisible = !show && AuthMode.Regular.freeAccess
            binding.tvToSPP.isVisible = !show
            binding.tvDontHaveAccount.isVisible = !show
            binding.tvRegister.isVisible = !show
        }
    }

    private fun setupUI() {
        // isInvisible keeps the link's space at first, but after any keyboard change the observer
        // uses isVisible, which removes the link from the layout instead.
        binding.tvContinueFree.isInvisible = !AuthMode.Regular.freeAccess
        binding.tvForgotPassowrd.setOnClickListener { proceedForgotPassword() }
        binding.tvOptionEmail.setOnClickListener { loginSelected() }
        binding.tvRegister.setOnClickListener { registerSelected() }
        binding.tvContinueFree.setOnClickListener { onFreeSelected() }
        // Only the two link URLs are handled; any other URL tapped in the text is ignored.
        binding.tvToSPP.addOnLinkClickListener { _, url ->
            when(url) {
                "link://privacy_policy" -> {
                    requireActivity().intents.openWebPage(Links.PRIVACY_POLICY)
                }
                "link://terms_of_service" -> {
                    requireActivity().intents.openWebPage(Links.TERMS_OF_SERVISE)
                }
            }
        }
    }
}
