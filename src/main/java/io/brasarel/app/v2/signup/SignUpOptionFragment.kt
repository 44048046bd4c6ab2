/*
 * Offers the sign-up and sign-in choices (email registration, email sign-in, Facebook, Google and
 * free demo access) and routes the user once signed in. Each login choice runs as a coroutine
 * whose errors go through ErrorHandler to onLoginError. Each flow shows a loading dialog stored in
 * the shared dialog field and dismisses it when it ends. The Facebook and Google flows first
 * require the terms-of-use dialog. After the view model returns a user and channel list, a single
 * channel is saved as active before opening main, and any other count opens the channel list.
 */
package io.brasarel.app.v2.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import io.kit.base.extentions.toast
import io.brasarel.app.FacebookSignUpHelper
import io.brasarel.app.GoogleSignUpHelper
import io.brasarel.app.R
import io.brasarel.app.SharedHelper
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.common.AppFragment
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.Links
import io.brasarel.app.databinding.FragmentSignUpBinding
import io.brasarel.app.extentions.intents
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.addOnLinkClickListener
import io.brasarel.sdk.ErrorHandler
import io.brasarel.sdk.LOG
import io.brasarel.sdk.errors.NoInternetException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpOptionFragment : AppFragment(R.layout.fragment_sign_up) {

    private val binding by viewBinding(FragmentSignUpBinding::bind)

    private val vm by viewModel<SignUpViewModel>()

    /**
     * AuthMode.Regular's facebookSignIn, googleSignIn and freeAccess flags decide which options
     * setupUI shows.
     */
    private val optios = AuthMode.Regular

    /**
     * Shared by the three login flows and onLoginError. Each flow replaces it on start, and
     * dismissal goes through this field.
     */
    private var dialog: Alerts.LoadingDialog? = null

    private val directions = SignUpOptionFragmentDirections


    private fun proceedRegister() {
        findNavController().navigate(directions.openRegistration())
    }

    private fun proceedSignInWithEmail() {
        findNavController().navigate(R.id.openSignInWithEmail)
    }

    /**
     * Receives failures from the coroutines via ErrorHandler. It closes the loading dialog and
     * logs the throwable, then chooses the toast: NoInternetException gets the no-internet text,
     * and any other throwable gets the generic error.
     */
    private fun onLoginError(throwable: Throwable) {
        dialog?.dismiss()
        LOG.e(javaClass.simpleName, "onLoginError", throwable)
        if (throwable is NoInternetException) {
            toast(R.string.error_no_internet)
        } else {
            toast(R.string.error_unknown_error)
        }
    }

    /**
     * Order matters. If the terms dialog returns Failure, a message is shown and the flow stops
     * before Facebook is contacted. With a Success token, the view model signs in. One channel is
     * saved and main opens, while zero or two channels open the channel list. The login event is
     * sent with false after navigating. An Error result only toasts, and any other result just
     * closes the dialog.
     */
    private fun onOptionFacebookSelected() = launch(ErrorHandler(::onLoginError)) {
        dialog = Alerts.showLoading(this@SignUpOptionFragment, false)
        val activity = requireActivity()
        val termsRes = TermsOfUseDialog.launch(activity)
        if (termsRes == TermsOfUseDialog.Result.Failure) {
            Alerts.showSimpleMessageDialog(activity, R.string.error_accept_terms_of_service_to_proceed)
            dialog?.dismiss()
            return@launch
        }

        val fbResult = FacebookSignUpHelper.launchFacebookSignUp(this@SignUpOptionFragment)
        if (fbResult is FacebookSignUpHelper.FBResult.Success) {
            val (user, channels) = vm.signInWithFacebook(fbResult.token)
            if (channels.size == 1) {
                vm.saveActiveChannel(channels.first().id)
                findNavController().navigate(directions.openMain())
            } else {
                findNavController().navigate(directions.openChannelsList())
            }
            Analytics.trackEvent(LoginEvent(user.id, false))
        } else if (fbResult is FacebookSignUpHelper.FBResult.Error) {
            toast(R.string.error_unknown_error)
        }
        dialog?.dismiss()
    }

    /**
     * Runs the same sequence as the Facebook flow. A Failure here carries a reason, which is
     * logged and mapped to the no-internet or generic toast in the same way onLoginError does.
     */
    private fun onOptionGoogleSelected() = launch(ErrorHandler(::onLoginError)) {
        dialog = Alerts.showLoading(this@SignUpOptionFragment, false)
        val activity = requireActivity()
        val termsRes = TermsOfUseDialog.launch(activity)
        if (termsRes == TermsOfUseDialog.Result.Failure) {
            Alerts.showSimpleMessageDialog(activity, R.string.error_accept_terms_of_service_to_proceed)
            dialog?.dismiss()
            return@launch
        }

        val tokelRes = GoogleSignUpHelper.launchGoogleSignUp(this@SignUpOptionFragment)
        if (tokelRes is GoogleSignUpHelper.GTokenResult.Success) {
            val (user, channels) = vm.signInWithGoogle(tokelRes.token)
            if (channels.size == 1) {
                vm.saveActiveChannel(channels.first().id)
                findNavController().navigate(directions.openMain())
            } else {
                findNavController().navigate(directions.openChannelsList())
            }
            Analytics.trackEvent(LoginEvent(user.id, false))
        } else if (tokelRes is GoogleSignUpHelper.GTokenResult.Failure) {
            LOG.e(throwable = tokelRes.reason)
            if (tokelRes.reason is NoInternetException) {
                toast(R.string.error_no_internet)
            } else {
                toast(R.string.error_unknown_error)
            }
        }
        dialog?.dismiss()
    }

    /**
     * Skips the terms dialog and signs into a fixed demo account through the view model.
     */
    private fun onFreeSelected() = launch(ErrorHandler(::onLoginError)) {
        dialog = Alerts.showLoading(this@SignUpOptionFragment, false)

        val userInfo = vm.signInDemoAcount("demo.user@demo.example", "DEMO_PASSWORD")

        // The counter is reset to 0 after the demo sign-in succeeds. If the sign-in throws, this
        // line is never reached.
        SharedHelper.launchCounter = 0

        // userInfo.first is the user and userInfo.second is the channel list. Routing follows the
        // same one-channel rule as the social flows.
        val channels = userInfo.second
        if (channels.size == 1) {
            vm.saveActiveChannel(channels.first().id)
            findNavController().navigate(directions.openMain())
        } else {
            findNavController().navigate(directions.openChannelsList())
        }

        // The true flag marks this login as the free/demo path, unlike the false flag sent by the
        // social flows.
        Analytics.trackEvent(LoginEvent(userInfo.first.id, true))

        dialog?.dismiss()
    }


    /**
     * Back closes the whole activity instead of returning to an earlier screen.
     */
    override fun onBackPress() {
        requireActivity().finish()
    }

    /**
     * Every activity result is handed to FacebookSignUpHelper first, then to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookSignUpHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupUI() {
        binding.tvOptionEmail.setOnClickListener { proceedRegister() }
        binding.tvOptionFacebook.setOnClickListener { onOptionFacebookSelected() }
        binding.tvOptionGoogle.setOnClickListener { onOptionGoogleSelected() }


        binding.tvLogin.setOnClickListener { proceedSignInWithEmail() }
        binding.tvContinueFree.setOnClickListener { onFreeSelected() }

        // URLs are matched against two exact strings. Any other link in the text does nothing.
        binding.tvToSPP.addOnLinkClickListener { _, url ->
            if (url == "link://privacy_policy") {
                requireActivity().intents.openWebPage(Links.PRIVACY_POLICY)
            } else if (url == "link://terms_of_service") {
                requireActivity().intents.openWebPage(Links.TERMS_OF_SERVISE)
            }
        }

        // Facebook and Google rows are removed from the layout when disabled.
        binding.tvOptionFacebook.isVisible = optios.facebookSignIn
        binding.tvOptionGoogle.isVisible = optios.googleSignIn
        binding.tvContinueFree.isInvisible = !optios.freeAccess //the button will reserve the space, don't hide
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()

        // The base class's backPressedCallback is switched on once the UI is wired.
        backPressedCallback.isEnabled = true
    }
}
