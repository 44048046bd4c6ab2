/*
 * Hosts the profile edit screen in Compose and stops the user from leaving with unsaved changes by
 * accident. The view model's changedFlow decides whether the back-press callback is enabled. While
 * it is enabled, both system back and navigateBack show a dialog with two choices: save or exit. A
 * successful save arrives as an Updated event, which posts the "profile_updated" result and pops
 * the back stack.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.brasarel.app.R as AppResources
import io.brasarel.app.ui.Alerts
import io.brasarel.app.v2.presentation.ui.main.me.profile.EditProfileEvents
import io.brasarel.base.arch.BaseComposeFragment
import io.brasarel.base.ui.launchWhenResumed
import kotlinx.coroutines.flow.collectLatest

class EditProfileFragment : BaseComposeFragment<EditProfileViewModel, EditProfileEvents>() {

    override val viewModel: EditProfileViewModel by viewModels()

    private val onBackPressedCallback = BackPressCallback()

    @Composable
    override fun Content() {
        EditProfileScreen(viewModel)
    }

    override fun navigateBack() {
        if (viewModel.changedFlow.value) {
            onBackPressedCallback.handleOnBackPressed()
        } else {
            super.navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner ties the callback to the fragment's
        // lifecycle, so the dispatcher removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onStart() {
        super.onStart()
        launchWhenResumed {
            viewModel.changedFlow.collectLatest {
                // While this is false, the dispatcher skips the callback and back navigates
                // normally.
                onBackPressedCallback.isEnabled = it
            }
        }
    }

    override fun handleEvent(event: EditProfileEvents) {
        when (event) {
            EditProfileEvents.Updated -> {
                setFragmentResult("profile_updated", bundleOf("updated" to true))
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Starts disabled, so back works normally until changedFlow first reports a change.
     */
    inner class BackPressCallback : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            Alerts.showConfirmationDialog(
                requireContext(),
                AppResources.string.label_exit,
                AppResources.string.label_exit_without_changes,
                AppResources.string.label_save to { _ -> viewModel.save() },
                AppResources.string.label_exit to { _ -> findNavController().popBackStack() },
            )
        }
    }
}
