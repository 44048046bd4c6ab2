package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorViewModel.MediaType
import io.brasarel.base.arch.BaseComposeFragment
import io.brasarel.editor.ui.screens.uploadResultDialog

class ProfileFeedEditorFragment : BaseComposeFragment<ProfileFeedEditorViewModel, Unit>() {

    private val args by navArgs<ProfileFeedEditorFragmentArgs>()
    /**
     * The factory reads args.mode, so the view model's mode comes from the navigation arguments.
     */
    override val viewModel: ProfileFeedEditorViewModel by viewModels {
        ProfileFeedEditorViewModel.Factory(args.mode)
    }

    /**
     * Launchers are registered as property initializers, before the fragment is created, as
     * registerForActivityResult requires. A null uri (picker cancelled) is ignored.
     */
    private val pickImageOrVideo = registerForActivityResult(PickVisualMedia()) { uri ->
        uri?.let(viewModel::addMedia)
    }
    private val addImages = registerForActivityResult(PickMultipleVisualMedia()) { uris ->
        viewModel.addMedia(uris)
    }

    override fun handleEvent(event: Unit) {}

    private fun addMedia() {
        // The media type picks the picker. None allows one image or video, Gallery adds several
        // images only, and any other type launches nothing.
        when (viewModel.mediaType.value) {
            MediaType.None -> pickImageOrVideo.launch(PickVisualMediaRequest())
            MediaType.Gallery -> addImages.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            else -> {}
        }
    }

    @Composable
    override fun Content() {
        Box(contentAlignment = Alignment.TopStart) {
            val (dialog, setSuccessDialogVisible) = uploadResultDialog()
            dialog()

            // Re-runs only when isPublished changes. On true it shows the success dialog and posts
            // the "profile_feed_edit" result so the screen below can react. False does nothing.
            LaunchedEffect(viewModel.isPublished.value) {
                if (viewModel.isPublished.value) {
                    setSuccessDialogVisible(true)
                    setFragmentResult("profile_feed_edit", bundleOf("media_uploaded" to true))
                }
            }

            Scaffold(
                topBar = toolbar(
                    onBack = { findNavController().popBackStack() },
                ),
                content = content(
                    media = viewModel.media,
                    canAddMedia = viewModel.canAddMedia.value,
                    canPublish = viewModel.canPublish.value,
                    isPublishing = viewModel.isPublishing,
                    publishNow = viewModel.publishNow,
                    onAddMedia = ::addMedia,
                    onRemoveMedia = viewModel::removeMedia,
                    onPublish = { viewModel.publish() },
                )
            )
        }
    }
}
