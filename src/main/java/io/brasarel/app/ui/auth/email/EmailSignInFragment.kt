/*
 * Connects the e-mail sign-in layout to EmailSignInViewModel. Every edit to the e-mail or password
 * field is passed to the view model, which re-checks both values and updates the sign-in button's
 * enabled state. Taps call the matching view-model action. A progress LiveData shows or hides the
 * overlay. Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package io.brasarel.app.ui.auth.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import io.kit.base.extentions.setVisible
import io.brasarel.app.BuildConfig
import io.brasarel.app.databinding.FragmentSignInEmailBinding
import io.brasarel.base.arch.BaseFragment

internal class EmailSignInFragment :
  BaseFragment<FragmentSignInEmailBinding, EmailSignInViewModel, EmailSignInEvents>(FragmentSignInEmailBinding::inflate) {

  override val viewModel: EmailSignInViewModel by viewModels()

  /**
   * The body is empty, so this screen ignores any event the view model sends.
   */
  override fun handleEvent(event: EmailSignInEvents) {}

  override fun onReady(savedInstanceState: Bundle?) {
    binding.etEmail.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Null text becomes an empty string, so the view model always receives a non-null value.
        viewModel.setEmail(s?.toString().orEmpty())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.etPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        viewModel.setPassword(s?.toString().orEmpty())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.tvOptionEmail.setOnClickListener { viewModel.signInWithEmail() }
    binding.tvContinueFree.setOnClickListener { viewModel.signInDemo() }
    binding.tvForgotPassowrd.setOnClickListener { viewModel.forgotPassword() }
    binding.privacyPolicy.setOnClickListener { viewModel.openPrivacyPolicy() }
    binding.termsOfService.setOnClickListener { viewModel.openTermsOfService() }

    viewModel.isLoginEnabled().observe(viewLifecycleOwner) { enabled ->
      binding.tvOptionEmail.isEnabled = enabled
      // The flag starts as false, so the button is first shown disabled at half opacity until the
      // inputs are valid.
      binding.tvOptionEmail.alpha = if (enabled) 1f else 0.5f
    }

    viewModel.progress.observe(viewLifecycleOwner) { visible ->
      binding.progress.root.setVisible(visible)
    }

    binding.tvContinueFree.visibility = if (BuildConfig.AUTH_FREE_ENABLED) View.VISIBLE else View.GONE
  }
}
