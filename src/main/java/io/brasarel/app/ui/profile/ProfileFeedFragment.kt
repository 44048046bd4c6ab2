/*
 * Shows a user's feed of posts as a Compose screen with a top bar, an add button and a
 * pull-to-refresh list, all backed by a view model built for one user id. Picking an image or
 * video opens the feed editor in create mode. When a fragment result under "profile_feed_edit"
 * carries media_uploaded set to true, the feed refreshes. One scrollDirection state is written by
 * the list's nested scroll connection and read by the add button, which hides while the list
 * scrolls down. Each post's menu is built from whether the viewer owns the feed, the post's
 * published flag and its position.
 */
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
import androidx.navigation.fragment.navArgs
import io.brasarel.app.R
import io.brasarel.app.components.AppNavigationProvider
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.brasarel.app.AppResources
import io.brasarel.app.components.alerts.confirmDialog
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.components.posts.PostCard
import io.brasarel.components.base.EmptyPlaceholder
import io.brasarel.components.utils.onClick

/**
 * Hosts the profile feed screen: it routes picked media to the editor, opens posts by content type
 * and puts the Compose tree together in Content.
 */
class ProfileFeedFragment : BaseComposeFragment<ProfileFeedViewModel, Unit>(), Navigation {

    /**
     * Navigation arguments; the userId read from here decides which user's feed the view model
     * loads.
     */
    private val args by navArgs<ProfileFeedFragmentArgs>()
    /**
     * The view model is created lazily by the factory on first access, so args must hold a userId
     * by then.
     */
    override val viewModel: ProfileFeedViewModel by viewModels {
        ProfileFeedViewModel.Factory(args.userId)
    }
    override fun getScreenTitle() = getString(R.string.profile_feed_title)

    /**
     * The result listener is registered in onCreate, before any result from the editor can come
     * back to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("profile_feed_edit") { _, bundle ->
            val result = bundle.getBoolean("media_uploaded", false)
            // A missing media_uploaded key counts as false, so no refresh happens.
            if (result) {
                viewModel.refresh()
            }
        }
    }

    /**
     * Dialog callback that turns a picked uri into one VisualMedia; video is tested first, so a
     * uri that passes both checks becomes a video.
     */
    val pickMedia =
        PickMediaDialog { uri ->
            val visualMedia =
                if (uri != null && uri.isVideo(requireContext())) {
                    VisualMedia.Video.Local(uri)
                } else if (uri != null && uri.isImage(requireContext())) {
                    VisualMedia.Image.Local(uri)
                } else {
                    // A null uri, or one that is neither video nor image, ends the callback
                    // without navigating.
                    return@PickMediaDialog
                }
            // Create mode always gets a one-item list holding the picked media.
            val args = ProfileFeedEditorFragmentArgs(mode = Mode.Create(listOf(visualMedia)))
            findNavController().navigate(R.id.screen_profile_feed_edit, args.toBundle())
        }

    /**
     * The event type is Unit, so no events are handled.
     */
    override fun handleEvent(event: Unit) {}
    /**
     * Opens a post by content type: galleries open at position 0 with an empty title, no bottom
     * bar and no event tracking; any other type shows a short toast.
     */
    fun onPostClick(post: PostEntity) {
        when (val content = post.post.content) {
            is PostTableContent.Gallery -> {
                findNavControllerCompat()
                    .navigate(
                        Deeplinks.Posts.GalleryViewer(
                            postId = post.post.id,
                            storyId = post.post.story.id,
                            position = 0,
                            title = "",
                            showBottomBar = false,
                            trackEvents = false,
                        )
                    )
            }

            is PostTableContent.Video -> {
                // Video needs a non-null video and url, or the !! throws; the background is the
                // preview url, then the video thumb, then null.
                findNavControllerCompat()
                    .navigate(
                        Deeplinks.VideoPlayer(
                            url = content.video!!.url!!,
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
    /**
     * Builds the screen; the scaffold reads the view model directly and shares scrollDirection
     * between the list and the add button.
     */
    @Composable
    override fun Content() {
        val navController = findNavController()
        // Starts as Idle and survives recomposition; the button is shown for Idle and Up and
        // hidden only for Down.
        val scrollDirection = remember { mutableStateOf(ScrollDirection.Idle) }
        // Supplies this fragment's nav controller to composables that read AppNavigationProvider.
        CompositionLocalProvider(
            AppNavigationProvider provides navController,
        ) {
            // Back pops the stack; the add button opens the media picker as a child dialog tagged
            // "PickMedia".
            Scaffold(
                topBar = toolbar { findNavController().popBackStack() },
                floatingActionButton =
                    fab(
                        isMe = viewModel.isMe,
                        visible = scrollDirection.value != ScrollDirection.Down
                    ) { pickMedia.show(childFragmentManager, "PickMedia") },
                backgroundColor = colorResource(id = R.color.color_bg_base),
                content = content(viewModel, scrollDirection, ::onPostClick)
            )
        }
    }
}

/**
 * Returns the top bar slot: a fixed profile title and a 48dp back arrow that calls onBack when
 * tapped.
 */
@Composable
fun toolbar(onBack: () -> Unit): @Composable () -> Unit =
    {
        TopAppBar(
            title = { Text(text = stringResource(R.string.title_profile)) },
            navigationIcon = {
                Image(
                    painter = painterResource(id = AppResources.drawable.ic_arrow_back),
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .onClick(24.dp, onClick = onBack),
                    contentScale = ContentScale.None
                )
            },
            backgroundColor = Color.White,
        )
    }

/**
 * Returns the button slot; it draws nothing unless isMe is true, and because isMe is read inside
 * the lambda, the slot updates when ownership changes.
 */
fun fab(isMe: State<Boolean>, visible: Boolean, addMedia: () -> Unit): @Composable () -> Unit =
    {
        if (isMe.value) {
            // The button fades and slides by its own full height, in from the bottom when shown
            // and back out when hidden.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn() + slideInVertically { fullHeight -> fullHeight },
                exit = fadeOut() + slideOutVertically { fullHeight -> fullHeight },
            ) {
                FloatingActionButton(
                    onClick = addMedia,
                    content = {
                        Image(
                            painter = painterResource(id = AppResources.drawable.ic_add_plus),
                            modifier = Modifier
                                .size(24.dp),
                            contentDescription = ""
                        )
                    },
                    backgroundColor = colorResource(id = AppResources.color.brasarel_primary),
                    contentColor = colorResource(id = AppResources.color.brasarel_primary_contrast),)}}
    }

/**
 * Returns the scaffold body; the scaffold's padding is ignored, and all actions go to the view
 * model.
 */
@OptIn(ExperimentalMaterialApi::class)
fun content(
    viewModel: ProfileFeedViewModel,
    scrollDirection: MutableState<ScrollDirection>,
    onPostClick: (PostEntity) -> Unit
): @Composable (PaddingValues) -> Unit = { _ ->

    val posts = viewModel.posts
    val deletePostDialog = confirmDialog<PostEntity>(
        confirm = stringResource(AppResources.string.post_action_delete),
        text = stringResource(AppResources.string.delete_post_text),
        dismiss = stringResource(AppResources.string.brasarel_dialog_app_no)
    ) { post ->
        viewModel.deletePost(post)
    }

    val onAction: (PostAction, PostEntity) -> Unit = { action, post ->
        when(action) {
            // Deleting first shows a confirm dialog; deletePost runs only if the user confirms.
            PostAction.Delete -> {
                deletePostDialog(post)
            }

            // Moving a post to the top or bottom runs at once, with no confirmation.
            PostAction.MoveToTop -> {
                viewModel.movePostToTop(post)
            }

            PostAction.MoveToBottom -> {
                viewModel.movePostToBottom(post)
            }

            // Reporting runs at once as well.
            PostAction.ReportAbuse -> {
                viewModel.reportAbuse(post)
            }
            // Publish and unpublish share one view model call, told apart by the boolean.
            PostAction.Publish -> viewModel.publish(post, true)
            PostAction.UnPublish -> viewModel.publish(post, false)
        }
    }

    // Records the vertical direction of each pre-scroll delta.
    val nestedScrollInterop = remember {
        // Tracks the sign of the vertical delta in each pre-scroll and nothing else.
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                scrollDirection.value = when {
                    // Positive y is recorded as Up, negative as Down and zero as Idle.
                    available.y > 0F -> ScrollDirection.Up
                    available.y < 0F -> ScrollDirection.Down
                    else -> ScrollDirection.Idle
                }
                // The default return consumes no offset, so the list and pull-to-refresh still get
                // the whole delta.
                return super.onPreScroll(available, source)
            }
        }
    }


    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = {
            viewModel.refresh()
        }
    )

    val shift by animateFloatAsState(
        targetValue = 100 * pullRefreshState.progress,
        label = "pull_to_refresh",
    )
    Box(
        modifier = Modifier
            .nestedScroll(nestedScrollInterop)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {

        // An empty list shows the placeholder instead of the list, but the refresh icon is still
        // drawn on top.
        if (posts.isEmpty()) {
            EmptyPlaceholder(
                null,
                title = AppResources.string.profile_feed_empty_title,
                desctiption = AppResources.string.profile_feed_empty_desctiption
            )
        } else {
            // The list follows the pull: progress 0.5 gives an animated target of 50, which moves
            // the list down 50dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // The animated shift is in dp and is turned into pixels for the layer.
                        translationY = shift.dp.toPx()
                    },
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = {
                    itemsIndexed(
                        items = posts,
                        itemContent = { index, post ->
                            val isMe = viewModel.isMe.value
                            val published = post?.post?.published ?: false
                            val removeDelete = if (isMe) {
                                // Only the owner gets Delete. Non-owners get Report alone, because
                                // addReport is dropped for owners.
                                AppResources.string.post_action_delete to PostAction.Delete
                            } else {
                                null
                            }

                            val addPublish = if (isMe && !published) {
                                // A null post, or a null published flag, counts as unpublished, so
                                // the owner is offered Publish.
                                AppResources.string.post_action_publish to PostAction.Publish
                            } else {
                                null
                            }


                            val addUnPublish = if (isMe && published) {
                                // Unpublish is offered only when the owner views a post that is
                                // already published.
                                AppResources.string.post_action_unpublish to PostAction.UnPublish
                            } else {
                                null
                            }
                            val removeMoveToTop = if (isMe && index != 0) {
                                // MoveToTop is hidden on the first item and MoveToBottom on the
                                // last, so a single post gets neither.
                                AppResources.string.post_action_move_to_top to PostAction.MoveToTop
                            } else {
                                null
                            }
                            val removeMoveToBottom = if (isMe && index != posts.lastIndex) {
                                // Example: the owner viewing an unpublished post at index 0 of 3
                                // gets Publish, Delete and MoveToBottom, in that order.
                                AppResources.string.post_action_move_to_back to PostAction.MoveToBottom
                            } else {
                                null
                            }
                            val addReport = AppResources.string.report to PostAction.ReportAbuse

                            PostCard(
                                entity = post,
                                menu = listOfNotNull(
                                    addPublish,
                                    addUnPublish,
                                    removeDelete,
                                    removeMoveToTop,
                                    removeMoveToBottom,
                                    addReport.takeIf { !isMe }),
                                onClick = onPostClick,
                                onAction = onAction,
                            )
                        }
                    )
                },
            )
        }

        // The refresh icon is drawn over the list, at the top center, and is driven only by pull
        // progress.
        Image(
            painter = painterResource(id = AppResources.drawable.ic_refresh),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    // Opacity rises with the pull, from invisible at progress 0 to fully opaque at
                    // 1.
                    alpha = pullRefreshState.progress
                    // The icon makes one full turn as progress goes from 0 to 1.
                    rotationZ = pullRefreshState.progress * 360
                    // At progress 0 the icon sits 24dp up, which is half its 48dp size; at
                    // progress 1 it sits 26dp down (50 minus 24).
                    translationY = pullRefreshState.progress * 50.dp.toPx() - 24.dp.toPx()
                },
        )

    }
}
