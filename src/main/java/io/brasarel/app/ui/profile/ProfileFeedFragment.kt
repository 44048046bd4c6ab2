package io.brasarel.app.ui.profile

import android.os.Bundle
import android.widget.Toast
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import io.brasarel.app.R
import io.brasarel.app.components.appNavigationProvider
import io.brasarel.app.ui.media.PickMediaDialog
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.Mode
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorFragmentArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.VisualMedia
import io.brasarel.base.arch.BaseComposeFragment
import io.brasarel.base.utils.isImage
import io.brasarel.base.utils.isVideo
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent

class ProfileFeedFragment : BaseComposeFragment<ProfileFeedViewModel, Unit>(), Navigation {

    private val args by navArgs<ProfileFeedFragmentArgs>()
    override val viewModel: ProfileFeedViewModel by viewModels {
        // The view model is built for the userId passed in the navigation arguments.
        ProfileFeedViewModel.Factory(args.userId)
    }
    override val screenTitle get() = getString(R.string.profile_feed_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refreshes only when the editor reports "media_uploaded" as true; a missing key counts as
        // false, so cancelling the editor leaves the feed as is.
        setFragmentResultListener("profile_feed_edit") { _, bundle ->
            val result = bundle.getBoolean("media_uploaded", false)
            if (result) {
                viewModel.refresh()
            }
        }
    }

    val pickMedia =
        PickMediaDialog { uri ->
            val visualMedia =
                if (uri != null && uri.isVideo(requireContext())) {
                    VisualMedia.Video.Local(uri)
                } else if (uri != null && uri.isImage(requireContext())) {
                    VisualMedia.Image.Local(uri)
                } else {
                    // A null uri, or one that is neither video nor image, closes the picker
                    // without opening the editor. Video is checked first, so it wins if a uri
                    // matches both.
                    return@PickMediaDialog
                }
            // This local args shadows the navArgs property inside the lambda. The editor starts in
            // Create mode with exactly one media item.
            val args = ProfileFeedEditorFragmentArgs(mode = Mode.Create(listOf(visualMedia)))
            findNavController().navigate(R.id.screen_profile_feed_edit, args.toBundle())
        }

    override fun handleEvent(event: Unit) {}
    fun onPostClick(post: PostEntity) {
        when (val content = post.post.content) {
            is PostTableContent.Gallery -> {
                // The gallery always opens at the first item, with an empty caption and both
                // images and videos enabled.
                findNavControllerCompat()
                    .navigate(
                        Deeplinks.Posts.GalleryViewer(
                            postId = post.post.id,
                            storyId = post.post.story.id,
                            startFrom = 0,
                            caption = "",
                            disableImages = false,
                            disableVideos = false,
                        )
                    )
            }

            is PostTableContent.Video -> {
                // The background prefers the preview url and falls back to the video thumbnail.
                findNavControllerCompat()
                    .navigate(
                        Deeplinks.VideoPlayer(
                            url = content.video!!.url,
                            background = content.preview?.url  ?:content.video?.thumb ,
                            postId = post.post.id,
                            storyId = post.post.story.id,
                            channel = post.post.channel,
                        )
                    )
            }

            else -> Toast.makeText(requireContext(), "Not Supported", Toast.LENGTH_SHORT).show()
        }
    }
    @Composable
    override fun Content() {
        val navController = findNavController()
        val scrollDirection = remember { mutableStateOf(ScrollDirection.Idle) }
        CompositionLocalProvider(
            appNavigationProvider provides navController,
        ) {
            Scaffold(
                topBar = toolbar { findNavController().popBackStack() },
                floatingActionButton =
                    fab(
                        shown = viewModel.isMe(),
                        expanded = scrollDirection.value != ScrollDirection.Down
                    ) { pickMedia.show(childFragmentManager, "PickMedia") },
                backgroundColor = colorResource(id = R.color.color_bg_base),
                content = content(viewModel, scrollDirection, ::onPostClick)
            )
        }
    }
}
