/*
 * Shows the signed-in user's profile screen: a profile view with its own media feed on top, and
 * below it a paged list of the user's posts headed by filter controls. Data flows one way: flows
 * from ProfileViewModel are collected into views and adapters. User input flows back as navigation
 * or view-model calls. The date range, post type and publish status filters are mutable state held
 * in the view model and written from three places: the header adapter, the filter dialog and the
 * Compose tabs. Unregistered users see a demo profile with a register button, and the toolbar is
 * pinned. onReady wires the UI before the data collectors, and onResume refreshes the profile feed
 * every time.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import io.kit.base.extentions.addVerticalSpace
import io.brasarel.app.BuildConfig
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.SendReactionEvent
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.databinding.FragmentProfileBinding
import io.brasarel.app.navigation.navToPostDetails
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.media.PickMediaDialog
import io.brasarel.app.ui.tags.TagsFeedFragmentArgs
import io.brasarel.app.utils.getResult
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.main.me.profile.adapter.UserPostsAdapter
import io.brasarel.app.v2.presentation.ui.main.me.profile.adapter.UserPostsHeaderAdapter
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.Mode
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorFragmentArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.VisualMedia
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.app.v2.presentation.ui.profile.DemoProfileViewContainer
import io.brasarel.app.v2.signup.popups.SignUpDialog
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.base.arch.BaseFragment
import io.brasarel.base.ui.launchWhenResumed
import io.brasarel.base.ui.launchWhenStarted
import io.brasarel.base.utils.isImage
import io.brasarel.base.utils.isVideo
import io.brasarel.config.Configuration
import io.brasarel.core.config.AppConfiguration
import io.brasarel.core.domain.enums.PostPublishStatus
import io.brasarel.core.domain.enums.PostType
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ProfileFragment :
    BaseFragment<FragmentProfileBinding, ProfileViewModel, ProfileEvent>(FragmentProfileBinding::inflate),
    Navigation {

    private val config: Configuration by inject()

    /**
     * Video URIs open the feed editor in create mode with one local video. A null URI also falls
     * into the else branch, because the video check needs a non-null URI. There it is dropped, as
     * is any URI that is neither video nor image. Images open the same editor with one local
     * image.
     */
    private val pickMedia = PickMediaDialog { uri: Uri? ->
        if (uri != null && uri.isVideo(requireContext())) {
            val media = VisualMedia.Video.Local(uri)
            val args = Mode.Create(listOf(media))

            findNavController().navigate(
                R.id.screen_profile_feed_edit,
                ProfileFeedEditorFragmentArgs(args).toBundle()
            )
        } else {

            if (uri == null) return@PickMediaDialog
            if (!uri.isImage(requireContext())) return@PickMediaDialog

            val media = VisualMedia.Image.Local(uri)
            val args = Mode.Create(listOf(media))

            findNavController().navigate(
                R.id.screen_profile_feed_edit,
                ProfileFeedEditorFragmentArgs(args).toBundle()
            )
        }
    }

    override val viewModel: ProfileViewModel by inject()

    /**
     * It takes paged data through submitData from viewModel.posts and the current user through
     * setUser. It sends clicks to onPostClick and item actions to onItemAction.
     */
    internal val adapter = UserPostsAdapter(
        ::onPostClick,
        ::onItemAction
    )

    /**
     * Built on first use in setupUI. It gets the view model's filter state holders to display. It
     * writes changes back either through onApplyFilters or through the two single-field lambdas.
     */
    private val headerAdapter by lazy {
        UserPostsHeaderAdapter(
            viewModel.dateRangeFilter,
            viewModel.postTypesFilter,
            ::onApplyFilters,
            { viewModel.dateRangeFilter.value = it },
            { viewModel.postTypesFilter.value = it }
        )
    }

    /**
     * Each read wraps binding.demoProfileView in a new container, so nothing is kept between
     * reads. It needs a live binding.
     */
    private val demoUserProfile: DemoProfileViewContainer
        get() = DemoProfileViewContainer(binding.demoProfileView)

    /**
     * Shared by the header adapter and UserPostsFilterDialog. Both filters are replaced together,
     * so the posts flow sees the new date range and types as one apply.
     */
    private fun onApplyFilters(dateRange: DateRange, types: List<PostType>) {
        viewModel.dateRangeFilter.value = dateRange
        viewModel.postTypesFilter.value = types
    }

    /**
     * Only tag clicks do anything. They open the tags feed for Brasarel.activeChannel with the
     * tag's id and name. Every other action is ignored.
     */
    private fun onItemAction(action: BaseNewsAdapter.Action) {
        when (action) {
            is BaseNewsAdapter.Action.OnTagClick ->
                findNavController().navigate(
                    R.id.screen_tags_feed,
                    TagsFeedFragmentArgs(Brasarel.activeChannel, action.tag.id, action.tag.name).toBundle()
                )

            else -> Unit
        }
    }

    /**
     * For a post click, the third argument to navToPostDetails is true when the tapped view is an
     * ImageView or the PDF link view, and false otherwise.
     */
    private fun onPostClick(event: UserPostsAdapter.Event) = when (event) {
        is UserPostsAdapter.Event.OnPostClick ->
            navToPostDetails(
                this,
                event.post,
                event.view is ImageView || event.view.id == R.id.pdf_link,
                event.position
            )
        // Public chat, chat and story clicks have no effect on this screen.
        UserPostsAdapter.Event.OnPublicChatsClick -> Unit
        is UserPostsAdapter.Event.OnChatClick -> Unit
        is UserPostsAdapter.Event.OnTranslateClick -> viewModel.translate(event.post)
        is UserPostsAdapter.Event.OnUserClick -> {
            findNavController().navigate(Deeplinks.Users.Profile(event.userId))
        }

        is UserPostsAdapter.Event.OnMoreActionsClick -> showCardActionsPopup(
            event.view,
            event.post
        )

        is UserPostsAdapter.Event.OnCommentDelete -> {
            viewModel.deleteComment(event.comment.storyId, event.comment.postId, event.comment.id)
        }

        is UserPostsAdapter.Event.OnReactionsClick -> event.view.showReactionsPopup { reaction ->
            viewModel.postReaction(event.post.story.id, event.post.id, reaction.getResult())

            // Tracked right after the reaction is sent. It records the chosen result together with
            // event.reactions.own as it was when the popup opened.
            Analytics.trackEvent(
                SendReactionEvent.create(
                    event.post.id,
                    reaction.getResult(),
                    event.reactions.own
                )
            )
        }

        is UserPostsAdapter.Event.OnCommentLike -> {
            viewModel.likeComment(event.post.story.id, event.post.id, event.comment.id)
        }

        is UserPostsAdapter.Event.OnCommentLongClick -> {
            // A long press on a comment opens the abuse report only when the configuration enables
            // abuse reports. Otherwise it does nothing.
            if (config.abuseReports.isEnabled()) {
                findNavController().navigate(Deeplinks.AbuseReports.ReportOnComment(event.comment.id))
            }
        }

        is UserPostsAdapter.Event.OnStoryClick -> Unit
    }

    /**
     * Handles actions from the profile media feed. Delete asks first, and only the positive button
     * deletes. Publish and UnPublish both call publish, with true and false. Report abuse goes
     * through viewModel.navigate rather than the nav controller. The move actions and any others
     * are ignored.
     */
    private fun onProfileFeedPostAction(action: PostAction, entity: PostEntity) {
        when (action) {
            PostAction.Delete ->
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_post_text)
                    .setPositiveButton(R.string.post_action_delete) { dialog, _ ->
                        viewModel.deleteProfileFeedPost(entity)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.brasarel_dialog_app_no) { dialog, _ -> dialog.dismiss() }
                    .show()
            PostAction.MoveToBottom -> Unit
            PostAction.MoveToTop -> Unit
            PostAction.ReportAbuse ->
                viewModel.navigate(Deeplinks.AbuseReports.ReportOnPost(entity.post.id))
            PostAction.Publish ->
                viewModel.publish(entity, true)
            PostAction.UnPublish -> {
                viewModel.publish(entity, false)
            }
            else -> Unit
        }
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled if the view is destroyed.
     * launchSingleTop stops a second copy of the auth screen from stacking on top of itself.
     */
    private fun onRegisterClick() = viewLifecycleOwner.lifecycleScope.launch {
        val options = navOptions { launchSingleTop = true }

        when (val authMode = AppConfiguration.authMode) {
            is AppConfiguration.AuthOptions.Free -> Unit
            is AppConfiguration.AuthOptions.SSO -> {
                // SSO and Enterprise both log out before opening their auth screens. Regular only
                // shows the sign-up dialog and keeps the session. Free does nothing.
                Brasarel.logout(true)
                findNavController().navigate(R.id.open_auth_sso, null, options)
            }

            is AppConfiguration.AuthOptions.Enterprise -> {
                Brasarel.logout(true)
                findNavController().navigate(R.id.open_auth_email, null, options)
            }

            is AppConfiguration.AuthOptions.Regular -> {
                SignUpDialog.launch(requireActivity())
            }
        }
    }

    /**
     * Three independent collectors, each started when the view is started: the profile header, the
     * profile media feed and the registration-dependent layout.
     */
    private fun setupData() {
        launchWhenStarted {
            viewModel.profile.collectLatest {
                binding.profileView.user.value = it
            }
        }

        launchWhenStarted {
            viewModel.profileFeed.collectLatest {
                Log.d("ProfileFragment", "setupData() called")
                binding.profileView.feed.value = it
            }
        }

        launchWhenStarted {
            viewModel.user.collectLatest {
                // A null user leaves the screen as it is. The root becomes visible only once a
                // user arrives.
                if (it == null) return@collectLatest

                binding.root.isVisible = true

                // The demo view is filled for every user, even registered ones whose demo view is
                // then hidden.
                demoUserProfile.fill(it.user)

                binding.profileView.isVisible   = it.isRegistered
                binding.demoProfileView.root.isVisible = !it.isRegistered

                binding.userPosts.isVisible = it.isRegistered
                binding.postTabs.isVisible  = it.isRegistered

                (binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams)
                    .apply {
                        // Registered users get a toolbar that scrolls away and exits until
                        // collapsed. Others get SCROLL_FLAG_NO_SCROLL, so the header stays fixed
                        // over the demo profile.
                        scrollFlags = when (it.isRegistered) {
                            true -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            false -> AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                        }
                    }
            }
        }
    }

    private fun setupUI() {
        binding.profileView.setOnEditProfileClick {
            // The app bar is expanded before leaving, so the header is fully shown on return.
            binding.appBarLayout.setExpanded(true)
            findNavController().navigate(R.id.screen_profile_edit)
        }

        binding.profileView.setAddMediaToProfileFeed {
            pickMedia.show(childFragmentManager, "PickMedia")
        }

        binding.profileView.setOnPostAction { action, entity ->
            onProfileFeedPostAction(action, entity)
        }

        binding.profileView.setOnPostClick { entity ->
            val post = entity.post

            // A gallery opens the viewer at index 0. A video plays its URL, using the preview URL
            // as the thumbnail and falling back to the video's own thumb. Any other content only
            // shows a toast.
            when (val it = entity.post.content) {
                is PostTableContent.Gallery -> findNavControllerCompat().navigate(
                    Deeplinks.Posts.GalleryViewer(post.story.id, post.id, 0, "", false, false)
                )

                is PostTableContent.Video -> findNavControllerCompat().navigate(
                    Deeplinks.VideoPlayer(
                        it.video!!.url,
                        it.preview?.url ?: it.video?.thumb,
                        post.id,
                        post.story.id,
                        post.channel
                    )
                )

                else -> Toast.makeText(requireContext(), "Not Supported", Toast.LENGTH_SHORT).show()
            }
        }

        binding.demoProfileView.demoTvRegistreButton.setOnClickListener { onRegisterClick() }

        // The tabs read publishStatusFilter as Compose state and write the chosen tab back to it.
        // The filter button opens the dialog with the current date range and types, and applying
        // it goes through onApplyFilters.
        binding.postTabs.setContent {
            PostTabs(
                viewModel.publishStatusFilter.collectAsState(),
                { viewModel.publishStatusFilter.value = it },
                {
                    UserPostsFilterDialog.show(
                        childFragmentManager,
                        viewModel.dateRangeFilter.value,
                        viewModel.postTypesFilter.value,
                        ::onApplyFilters
                    )
                }
            )
        }

        // ConcatAdapter puts the filter header above the posts in one scrolling list. The header
        // has to come first.
        binding.posts.adapter = ConcatAdapter(headerAdapter, adapter)
        binding.posts.addVerticalSpace(R.dimen.card_divider)
        binding.posts.layoutManager = LinearLayoutManager(requireContext())

        launchWhenStarted {
            viewModel.posts.collectLatest {
                adapter.submitData(it)
            }
        }

        // Each new channel id expands the app bar again, so the header shows after a channel
        // switch.
        launchWhenStarted {
            viewModel.channelId.collectLatest {
                binding.appBarLayout.setExpanded(true)
            }
        }

        launchWhenStarted {
            viewModel.currentUser.collectLatest {
                adapter.setUser(it)
            }
        }

        // Runs only while resumed. The empty view is hidden while loading or after a failure. It
        // shows only for a load that finished with no posts.
        launchWhenResumed {
            viewModel.postLoadStatus.collectLatest {
                when (it) {
                    ProfileViewModel.PostLoadStatus.Loading -> {
                        binding.emptyView.isVisible = false
                    }

                    ProfileViewModel.PostLoadStatus.Failed -> {
                        binding.emptyView.isVisible = false
                    }

                    is ProfileViewModel.PostLoadStatus.Loaded -> {
                        binding.emptyView.isVisible = it.empty
                    }
                }
            }
        }

        launchWhenResumed {
            viewModel.publishStatusFilter.collectLatest {
                // The placeholder text follows the publish status tab. The when is exhaustive over
                // the three statuses, so a new status would need a string here.
                binding.emptyViewText.text = when (it) {
                    PostPublishStatus.Published ->
                        requireContext().getString(R.string.placeholder_no_user_posts_published)

                    PostPublishStatus.Unpublished ->
                        requireContext().getString(R.string.placeholder_no_user_posts_unpublished)

                    PostPublishStatus.Scheduled ->
                        requireContext().getString(R.string.placeholder_no_user_posts_scheduled)
                }
            }
        }
    }

    override fun handleEvent(event: ProfileEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listens on the parent fragment for the "profile_updated" result. The app bar is expanded
        // only when the bundle's "updated" flag is true, and a missing flag counts as false.
        parentFragment?.setFragmentResultListener(
            "profile_updated"
        ) { _, bundle ->
            if (bundle.getBoolean("updated", false))
                binding.appBarLayout.setExpanded(true)
        }
    }

    override fun getScreenTitle() = requireContext().getString(R.string.tab_profile)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Outside the new design, the padding the base fragment's view came with is cleared to
            // zero.
            if (!BuildConfig.NEW_DESIGN) setPadding(0, 0, 0, 0)
        }
    }

    /**
     * setupUI sets the adapters and listeners before setupData starts the collectors that fill the
     * views.
     */
    override fun onReady(savedInstanceState: Bundle?) {
        setupUI()
        setupData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the feed editor, so a newly created feed
        // item shows up.
        viewModel.refreshProfileFeed()
    }
}
