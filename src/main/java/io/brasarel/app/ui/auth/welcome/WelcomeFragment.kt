/*
 * Wires the welcome screen's three taps to view model actions and shows the progress overlay while
 * the view model reports progress; the screen takes no events.
 */
package io.brasarel.app.ui.auth.welcome

import android.os.Bundle
import androidx.fragment.app.viewModels
import io.kit.base.extentions.setVisible
import io.brasarel.app.databinding.FragmentWelcomeBinding
import io.brasarel.base.arch.BaseFragment

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding, WelcomeViewModel, Unit>(
    FragmentWelcomeBinding::inflate
) {

    override val viewModel: WelcomeViewModel by viewModels()


    override fun onReady(savedInstanceState: Bundle?) {
        binding.privacyPolicy.setOnClickListener { viewModel.openPrivacyPolicy() }
        binding.termsOfService.setOnClickListener { viewModel.openTermsOfService() }
        binding.tvGetStarted.setOnClickListener { viewModel.getStarted() }
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.progress.observe(viewLifecycleOwner) { binding.progress.root.setVisible(it) }
    }

    /**
     * The event type is Unit, so there is nothing to handle.
     */
    override fun handleEvent(event: Unit) {

    }
}
