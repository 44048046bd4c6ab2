/*
 * Runs the single-sign-on screen: taps are forwarded to the view model, which answers with a
 * SignIn event. handleEvent launches that event's intent through an OIDC activity-result contract,
 * and the returned result goes back to the view model. A progress LiveData shows or hides the
 * loading overlay.
 */
package io.brasarel.app.ui.auth.sso

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import io.kit.base.extentions.setVisible
import io.brasarel.app.BuildConfig
import io.brasarel.app.databinding.FragmentSignUpSsoBinding
import io.brasarel.auth.oidc.OIDCAuthContact
import io.brasarel.base.arch.BaseFragment

class SSOSignInFragment : BaseFragment<FragmentSignUpSsoBinding, SSOSignInViewModel, SSOSignInEvents>(
    FragmentSignUpSsoBinding::inflate
) {

    override val viewModel: SSOSignInViewModel by viewModels()

    /**
     * Registered as a property initializer because AndroidX requires activity-result registration
     * before the fragment is created; registering later, such as in onReady, can throw.
     */
    private val oidcContract = registerForActivityResult(OIDCAuthContact()) {
        viewModel.handleOIDCResult(it)
    }

    override fun handleEvent(event: SSOSignInEvents) {
        when (event) {
            is SSOSignInEvents.SignIn -> {
                oidcContract.launch(event.intent)
            }
        }
    }

    override fun onReady(savedInstanceState: Bundle?) {
        binding.apply {
            optionSso.setOnClickListener {
                viewModel.signInWithSSO()
            }
            signInWithCredentials.setOnClickListener {
                viewModel.singInWithCredentials()
            }
            tvContinueFree.setOnClickListener {
                viewModel.signInDemo()
            }
            termsOfService.setOnClickListener {
                viewModel.openTermsOfService()
            }

            privacyPolicy.setOnClickListener {
                viewModel.openPrivacyPolicy()
            }
        }

        // Observed with viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progress.root.setVisible(it)
        }

        // Build flags decide which options appear; the credentials button and its hint share one
        // flag, so they always show or hide together.
        binding.tvContinueFree.isVisible = BuildConfig.AUTH_FREE_ENABLED

        binding.signInWithCredentials.isVisible = BuildConfig.OIDC_LOGIN_WITH_CREDENTIALS
        binding.signInWithCredentialsHint.isVisible = BuildConfig.OIDC_LOGIN_WITH_CREDENTIALS
    }
}
