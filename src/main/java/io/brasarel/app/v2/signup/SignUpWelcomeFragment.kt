/*
 * Shows the first sign-up screen and sends the user on from it. Tapping get-started runs
 * proceedRegular in a coroutine. When free access applies on the first launch, it signs in with
 * the demo account and picks a destination by channel count; otherwise it opens the sign-up option
 * screen. Failures become message dialogs. Links in the terms text open web pages, and back closes
 * the activity.
 */
package io.brasarel.app.v2.signup

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.SharedHelper
import io.brasarel.app.common.AppFragment
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.LaunchCounter
import io.brasarel.app.configs.Links
import io.brasarel.app.databinding.FragmentSignWelcomeBinding
import io.brasarel.app.extentions.intents
import io.brasarel.app.ui.Alerts
import io.brasarel.app.utils.addOnLinkClickListener
import io.brasarel.sdk.LOG
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpWelcomeFragment :
	AppFragment(R.layout.fragment_sign_welcome) {
	
	private val directions = SignUpWelcomeFragmentDirections
	private val binding by viewBinding(FragmentSignWelcomeBinding::bind)
	
	/**
	 * Koin supplies this view model. Only its demo sign-in is used here.
	 */
	private val vm: SignUpViewModel by viewModel()
	
	//--------------------------------------------------------------------------------------------//
	// Private functions
	//--------------------------------------------------------------------------------------------//
	
	private fun getStarted() {
		proceedRegular(AuthMode.Regular)
	}
	
	
	/**
	 * The loading dialog is created before the try, so finally dismisses it on every outcome,
	 * including cancellation.
	 */
	private fun proceedRegular(mode: AuthMode.Regular) = launch {
		val dialog = Alerts.showLoading(this@SignUpWelcomeFragment)
		try {
			// Free access at the very first launch signs in with the demo account
			if (mode.freeAccess && mode.freeAccessAtStart && LaunchCounter.isFirstLaunch) {
				// Only the second component of the returned result, the channel list, is kept.
				val (_, channels) = vm.signInDemoAcount("demo_user@example.com", "DEMO_PASSWORD_PLACEHOLDER")
				// Both first-launch markers are reset only after sign-in succeeds, so a failed
				// attempt leaves this path open on the next tap.
				LaunchCounter.isFirstLaunch = false
				SharedHelper.launchCounter = 0
		
				// With exactly one channel, that channel is made active and the user goes straight
				// to main. Zero or several channels lead to the start-channel screen.
				if (channels.size == 1) {
					Brasarel.setActiveChannel(channels.first().id)
					findNavController().navigate(directions.actionSignUpWelcomeFragmentToMainFragment())
				} else {
					findNavController().navigate(directions.actionSignUpWelcomeFragmentToScreenStartChannel())
				}
			} else {
				// If any of the three conditions is false, for example on a later launch, sign-in
				// is skipped and the option screen opens.
				findNavController().navigate(directions.actionSignUpWelcomeFragmentToSignOptionFragment())
			}
		} catch (e: Exception) {
			LOG.d(this@SignUpWelcomeFragment.javaClass.simpleName, "loginSelected", e)
			// FieldValidationException and CredentialsUnknownException show the same
			// unknown-credentials message. CancellationException is caught too but shows no
			// dialog.
			if (e is NoInternetException) {
				Alerts.showSimpleMessageDialog(activity = requireActivity(), getString(R.string.error_no_internet))
			} else if (e is FieldValidationException) {
				Alerts.showSimpleMessageDialog(activity = requireActivity(), getString(R.string.brasarel_error_unknown_credentials))
			} else if (e is CredentialsUnknownException) {
				Alerts.showSimpleMessageDialog(activity = requireActivity(), getString(R.string.brasarel_error_unknown_credentials))
			} else if (e !is CancellationException) {
				// Any other failure (a server error) is shown too, so the tap does not end silently.
				Alerts.showSimpleMessageDialog(activity = requireActivity(), getString(R.string.error_unknown_error))
			}
		} finally {
			dialog.dismiss()
		}
	}
	
	
	private fun setupUI() = binding.run {
		tvGetStarted.setOnClickListener { getStarted() }
		tvToSPP.addOnLinkClickListener { _, url ->
			when (url) {
				"link://privacy_policy" -> {
					requireActivity().intents.openWebPage(Links.PRIVACY_POLICY)
				}
				"link://terms_of_service" -> {
					requireActivity().intents.openWebPage(Links.TERMS_OF_SERVISE)
				}
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------//
	// Overriden functions
	//--------------------------------------------------------------------------------------------//
	
	override fun onBackPress() {
		// Back on this screen closes the whole activity instead of returning to an earlier
		// destination.
		requireActivity().finish()
	}
	
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupUI()
		backPressedCallback.isEnabled = true
	}
	
	
}
