/*
 * Runs the email sign-up screen: a tap on create account checks the trimmed name and email
 * locally, then starts a coroutine that hides the keyboard, asks the user to accept the terms of
 * use, registers through the view model and moves on to password confirmation. Any exception
 * thrown in that coroutine goes to handleRegisterError, which logs it and shows a dialog only for
 * known cases. The login and terms-link views are wired in setupUI, and a keyboard observer hides
 * them while the keyboard is open.
 */
package io.brasarel.app.v2.signup

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.common.AppFragment
import io.brasarel.app.common.KeyboardObserver
import io.brasarel.app.configs.Links
import io.brasarel.app.databinding.FragmentRegisterBinding
import io.brasarel.app.extentions.intents
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.Validator
import io.brasarel.app.utils.addOnLinkClickListener
import io.brasarel.app.utils.android.hideKeyboard
import io.brasarel.sdk.ErrorHandler
import io.brasarel.sdk.LOG
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpWithEmailFragment : AppFragment(R.layout.fragment_register) {

    private val binding by viewBinding(FragmentRegisterBinding::bind)

    private val directions = SignUpWithEmailFragmentDirections
    private val vm: SignUpViewModel by viewModel()

    private fun createAccountSelected() {

        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()

        if (!Validator.PATERN_USER_NAME.matches(name)) {
            Alerts.showSimpleMessageDialog(
                requireActivity(),
                getString(R.string.format_error),
                getString(R.string.format_name_error)
            )
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Alerts.showSimpleMessageDialog(
                requireActivity(),
                getString(R.string.label_validation_error),
                getString(R.string.format_email_error)
            )
            return
        }

        processRegistration(name, email)
    }

    /**
     * Steps run in a fixed order: hide the keyboard, wait, show the terms dialog, call
     * signUpWithEmail, then navigate. ErrorHandler sends any exception from these steps to
     * handleRegisterError.
     */
    private fun processRegistration(name: String, email: String): Job =
        launch(ErrorHandler(::handleRegisterError)) {
            requireActivity().hideKeyboard(requireView())
            // Give some time keyboard to hide
            delay(1000)
            // Suspends until the terms dialog returns a result; only Failure stops the flow here.
            val result = TermsOfUseDialog.launch(requireActivity())
            // Check if Terms of service was accepted
            if (result == TermsOfUseDialog.Result.Failure) {
                Alerts.showSimpleMessageDialog(
                    requireActivity(),
                    R.string.error_accept_terms_of_service_to_proceed
                )
                return@launch
            }
            // If this call throws, the navigation below never runs, so the password screen opens
            // only after a sign-up call that did not throw.
            vm.signUpWithEmail(name, email)
            val direction = directions.openPasswordConfirmation(name, email)
            findNavController().navigate(direction)
        }

    private fun loginSelected() {
        val direction = directions.openLogin()
        findNavController().navigate(direction)
    }

    /**
     * Every error is logged, but a dialog appears only for NoInternetException, or for a
     * FieldValidationException whose errors include the "already_exist" code. Other validation
     * codes and other exception types get no dialog.
     */
    private fun handleRegisterError(throwable: Throwable) {
        LOG.e(this::class.java.simpleName, "processRegistration", throwable)
        when (throwable) {
            is NoInternetException -> {
                Alerts.showSimpleMessageDialog(requireActivity(), getString(R.string.error_no_internet))
            }
            is FieldValidationException -> {
                if (throwable.errors.any { error -> error.code == "already_exist" }) {
                    Alerts.showSimpleMessageDialog(
                        requireActivity(),
                        R.string.error_email_already_registered
                    )
                }
            }
        }
    }

    private fun setupUI() = with(binding) {
        tvCreateAccount.setOnClickListener { createAccountSelected() }
        tvLogin.setOnClickListener { loginSelected() }
        // Only the two known link targets open a web page; any other clicked url is ignored.
        tvToSPP.addOnLinkClickListener { _, url ->
            when (url) {
                "link://privacy_policy" -> requireActivity().intents.openWebPage(
                    Links.PRIVACY_POLICY
                )
                "link://terms_of_service" -> requireActivity().intents.openWebPage(
                    Links.TERMS_OF_SERVISE
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // The visible flag is true while the keyboard is shown, which hides the three views; when
        // the keyboard closes they become visible again.
        KeyboardObserver(this) { visible, _ ->
            // If keyboard is shown hide the already have account, login and terms views,
            // so they are not visible when keyboard is opened
            with(binding) {
                tvAlreadyHaveAccount.isVisible = !visible
                tvLogin.isVisible = !visible
                tvToSPP.isVisible = !visible
            }
        }
    }
}
