/*
 * Final step of an email sign-up: the user enters a password for the email received in navigation
 * arguments, and the fragment signs in through the shared sign-up view model. On success it either
 * makes the only channel active and opens the main screen, or opens a channel list. It then
 * records login and sign-up analytics events. Failures become message dialogs chosen by exception
 * type, and a loading indicator covers the whole attempt.
 */
package io.brasarel.app.v2.signup

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import by.kirich1409.viewbindingdelegate.viewBinding

import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.analytic.events.user.SignUpEvent
import io.brasarel.app.common.AppFragment
import io.brasarel.app.common.KeyboardObserver
import io.brasarel.app.configs.Emails
import io.brasarel.app.configs.Links
import io.brasarel.app.databinding.FragmentRegisterConfirmationBinding
import io.brasarel.app.extentions.intents
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.addOnLinkClickListener
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordConfirmationFragment : AppFragment(R.layout.fragment_register_confirmation) {

    private val binding by viewBinding(FragmentRegisterConfirmationBinding::bind)
    private val directions = PasswordConfirmationFragmentDirections
    private val vm: SignUpViewModel by viewModel()
    private val args: PasswordConfirmationFragmentArgs by navArgs()

    private fun contactUsSelected() {
        requireActivity().intents.composeEmail(Emails.contactUs)
    }

    /**
     * Runs as a coroutine through the fragment's launch. The loading dialog is dismissed in
     * finally, so it closes after success and after any caught error.
     */
    private fun onVerifyClick() = launch {
        val loading = Alerts.showLoading(this@PasswordConfirmationFragment)

        try {
            val (user, channels) = vm.signInWithEmail(
                email = args.userEmail,
                password = binding.etPassword.text.toString()
            )

            // With exactly one channel, it is set active before navigating so the main screen
            // opens with a channel selected; zero or several channels both lead to the list.
            if (channels.size == 1) {
                Brasarel.setActiveChannel(channels.first().id)
                findNavController().navigate(directions.openMain())
            } else {
                findNavController().navigate(directions.openChannelsList())
            }

            // Both events are tracked only after navigation returns; an exception from
            // signInWithEmail or navigate skips them.
            Analytics.trackEvent(LoginEvent(id = user.id, isDemo = false))
            Analytics.trackEvent(SignUpEvent())

        } catch (e: Exception) {
            // Field validation errors get the unknown-credentials message, so a rejected password
            // reads the same as wrong credentials; any other exception falls back to the generic
            // error message.
            when (e) {
                is NoInternetException -> Alerts.showSimpleMessageDialog(
                    requireActivity(),
                    getString(R.string.error_no_internet)
                )

                is FieldValidationException,
                is CredentialsUnknownException -> Alerts.showSimpleMessageDialog(
                    requireActivity(),
                    getString(R.string.brasarel_error_unknown_credentials)
                )

                else -> Alerts.showSimpleMessageDialog(
                    requireActivity(),
                    R.string.error_unknown_error
                )
            }
        } finally {
            loading.dismiss()
        }

    }

    private fun setupUI() {
        binding.run {

            tvUserEmail.text = args.userEmail

            // Popping the back stack returns to the previous screen, where the email can be
            // changed.
            tvChangeEmail.setOnClickListener { findNavController().popBackStack() }
            tvVerify.setOnClickListener { onVerifyClick() }

            tvContactUs.setOnClickListener { contactUsSelected() }
        }
        // Keys come from links embedded in the terms text; any key other than the two handled here
        // does nothing.
        binding.tvToSPP.addOnLinkClickListener { _, key ->

            when (key) {
                "link://privacy_policy" -> requireActivity().intents
                    .openWebPage(Links.PRIVACY_POLICY)

                "link://terms_of_service" -> requireActivity().intents
                    .openWebPage(Links.TERMS_OF_SERVISE)
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()

        // Hides the footer texts while the keyboard is open and shows them again when it closes;
        // the second callback value is ignored.
        KeyboardObserver(this) { opened, _ ->
            binding.tvDidntReceiveEmail.visibility = if (opened) View.GONE else View.VISIBLE
            binding.tvContactUs.visibility = if (opened) View.GONE else View.VISIBLE
            binding.tvToSPP.visibility = if (opened) View.GONE else View.VISIBLE
        }
    }

}
