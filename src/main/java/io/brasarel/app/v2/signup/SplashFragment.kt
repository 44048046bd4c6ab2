/*
 * Picks the first screen at launch. Once the view is resumed, it counts the launch and sends a
 * signed-in user to the main screen. Otherwise it picks a sign-up or sign-in destination from the
 * configured auth mode. The window background is replaced while this runs, then set to a theme
 * color after leaving for sign-up.
 */
package io.brasarel.app.v2.signup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

import io.brasarel.app.R
import io.brasarel.app.SharedHelper
import io.brasarel.app.common.AppFragment
import io.brasarel.app.configs.AuthMode
import io.brasarel.app.configs.Config

import kotlinx.coroutines.Job

class SplashFragment : AppFragment(R.layout.fragment_splash) {

    private val directions = SplashFragmentDirections
    private val vm: SignUpViewModel by viewModel()

    /**
     * This runs in the view lifecycle scope, so the block waits until the view is resumed and is
     * cancelled if the view is destroyed first.
     */
    private fun proccedStart(): Job = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        requireActivity().window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#fafafa")))
        SharedHelper.launchCounter += 1
        if (vm.isSignedIn()) {
            findNavController().navigate(directions.openMain())
        } else {
            when (Config.authMode) {

                is AuthMode.Regular,
                is AuthMode.Free -> go(directions.actionSplashFragmentToSignUpWelcomeFragment())

                is AuthMode.Enterprise -> go(directions.openEnterpriseSignUp())

                is AuthMode.SSO -> findNavController().navigate(directions.openSsoSignIn())
            }
            // This line is reached only on the signed-out branch; a signed-in user keeps the
            // background set at the start.
            requireActivity().window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.background_base_contrast)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        proccedStart()
    }
}
