/*
 * Shows a user's profile screen, either the signed-in user's own or another user's, with a
 * collapsing profile header above a paged list of posts. onViewCreated hides the content behind a
 * veil and sets up the app bar. onReady then builds the UI and starts setupData, whose collectors
 * write into the adapter and views created by setupUI. The user flow decides whether the
 * own-profile controls (post tabs and filters) or the other-user menu items appear. Clicks from
 * both adapters and the profile view end in view model calls or navigation, and onResume refreshes
 * the profile feed each time the screen becomes active.
 */
package io.brasarel.app.v2.presentation.ui.user

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import io.kit.base.extentions.addVerticalSpace
import io.kit.base.extentions.toast
import io.brasarel.app.BuildConfig
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.SendReactionEvent
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.databinding.FragmentUserProfileBinding
import io.brasarel.app.navigation.navToPostDetails
import io.brasarel.app.ui.Alerts
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.media.PickMediaDialog
import io.brasarel.app.ui.tags.TagsFeedFragmentArgs
import io.brasarel.app.utils.ShareUtil
import io.brasarel.app.utils.android.getDpI
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.main.me.profile.PostTabs
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileViewModel
import io.brasarel.app.v2.presentation.ui.main.me.profile.UserPostsFilterDialog
import io.brasarel.app.v2.presentation.ui.main.me.profile.adapter.UserPostsAdapter
import io.brasarel.app.v2.presentation.ui.main.me.profile.adapter.UserPostsHeaderAdapter
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.Mode
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorFragmentArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.VisualMedia
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.base.arch.BaseFragment
import io.brasarel.base.ui.launchWhenStarted
import io.brasarel.base.utils.isImage
import io.brasarel.base.utils.isVideo
import io.brasarel.base.utils.launch
import io.brasarel.config.Configuration
import io.brasarel.core.domain.enums.PostType
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserProfileFragment :
    BaseFragment<FragmentUserProfileBinding, UserProfileViewModel, Unit>(FragmentUserProfileBinding::inflate),
    Navigation {

    private val args: UserProfileFragmentArgs by navArgs()
    /**
     * Resolved lazily with args.userId, so the navigation arguments must already be set on the
     * fragment when the view model is first read.
     */
    override val viewModel: UserProfileViewModel by inject { parametersOf(args.userId) }
    private val config: Configuration by inject()

    private var isMe = false

    /**
     * The when is used as the function's value, so every event subtype needs a branch; events that
     * need no action return Unit explicitly.
     */
    private fun onPostClick(event: UserPostsAdapter.Event) =
        when (event) {
            is UserPostsAdapter.Event.OnPostClick -> {
                // The second argument is true only when the tapped view is an ImageView or the
                // view with id pdf_link; a tap on any other view passes false.
                navToPostDetails(
                    event.post,
                    event.view is ImageView || event.view.id == R.id.pdf_link,
                    event.position
                )
            }

            is UserPostsAdapter.Event.OnTranslateClick -> viewModel.translate(event.post)
            is UserPostsAdapter.Event.OnUserClick -> {
                // Tapping the author of a post shown on this same profile scrolls back to the top
                // and expands the header instead of opening a second copy of the profile.
                if (args.userId == event.userId) {
                    binding.posts.scrollToPosition(0)
                    binding.appBarLayout.setExpanded(true)
                } else findNavController().navigate(
                    Deeplinks.Users.Profile(event.userId)
                )
            }
            is UserPostsAdapter.Event.OnMoreActionsClick -> {
                showCardActionsPopup(this, event.view, event.post)
            }
            is UserPostsAdapter.Event.OnCommentDelete -> {
                viewModel.deleteComment(
                    event.comment.storyId,
                    event.comment.postId,
                    event.comment.id
                )
            }
            is UserPostsAdapter.Event.OnReactionsClick -> {
                // The reaction is sent only after the user picks one from the popup. The analytics
                // event also carries event.reactions.own, the user's reaction taken from the
                // event.
                event.view.showReactionsPopup { reaction ->
                    viewModel.postReaction(
                        event.post.story.id,
                        event.post.id,
                        reaction.result
                    )

                    Analytics.trackEvent(
                        SendReactionEvent.create(
                            event.post.id,
                            reaction.result,
                            event.reactions.own
                        )
                    )
                }
            }
            is UserPostsAdapter.Event.OnCommentLike -> {
                viewModel.likeComment(
                    event.post.story.id,
                    event.post.id,
                    event.comment.id
                )
            }
            is UserPostsAdapter.Event.OnCommentLongClick -> {
                // A long press opens the comment report screen only when abuse reports are enabled
                // in the configuration; otherwise it does nothing.
                if (config.abuseReports.isEnabled) {
                    findNavController().navigate(
                        Deeplinks.AbuseReports.ReportOnComment(event.comment.id)
                    )
                } else Unit
            }
            is UserPostsAdapter.Event.OnChatClick -> Unit
            is UserPostsAdapter.Event.OnStoryClick -> Unit
            UserPostsAdapter.Event.OnPublicChatsClick -> Unit
        }

    /**
     * Handles actions on items of the profile feed shown in the header. Delete waits for the
     * positive button of a confirmation dialog, while the publish actions take effect at once.
     */
    private fun onProfileFeedPostAction(action: PostAction, entity: PostEntity) {
        when (action) {
            PostAction.Delete -> {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_post_text)
                    .setPositiveButton(R.string.post_action_delete) { dialog, _ ->
                        viewModel.deleteProfileFeedPost(entity)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.brasarel_dialog_app_no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            PostAction.MoveToBottom -> Unit
            PostAction.MoveToTop -> Unit
            // Unlike the other navigation in this class, this one goes through the view model
            // instead of the fragment's NavController.
            PostAction.ReportAbuse -> {
                viewModel.navigate(
                    Deeplinks.AbuseReports.ReportOnPost(entity.post.id)
                )
            }
            PostAction.Publish -> viewModel.publish(entity, true)
            PostAction.UnPublish -> viewModel.publish(entity, false)
            else -> Unit
        }
    }

    /**
     * The pair holds the user and a flag for whether it is the signed-in user. A Remote result
     * with no data shows a toast and pops the screen. Any result with no data then returns early,
     * so the layout stays veiled.
     */
    private fun onUserLoaded(data: DataResult<Pair<UserEntity?, Boolean>>) {
        if (data is DataResult.Remote && data.data == null) {
            toast(R.string.failed_to_load_item)
            findNavController().popBackStack()
        }

        val item = data.data ?: return
        val userData = item.first
        val isMe = item.second

        binding.apply {
            root.unVeil()
            root.isVisible = true
            // On the own profile the divider is hidden and the post tabs are shown. A 50dp minimum
            // height keeps that much of the collapsing toolbar on screen when it is fully
            // collapsed.
            dividerContainer.isVisible = !isMe
            postTabs.isVisible = isMe
            collapsingToolbarLayout.minimumHeight = if (isMe) 50.getDpI() else 0
            // The menu is cleared before inflating, so later user emissions do not add the items
            // twice.
            toolbar.menu.clear()
            requireActivity().menuInflater.inflate(R.menu.menu_user_profile_other, toolbar.menu)
            // Report is shown only when the build flag is on and the profile is someone else's.
            // Share depends only on its build flag.
            toolbar.menu.findItem(R.id.action_report_user)
                ?.isVisible = BuildConfig.ABUSE_REPORTS && !isMe
            toolbar.menu.findItem(R.id.action_share_user)
                ?.isVisible = BuildConfig.PROFILE_SHOW_SHARE
        }
    }

    /**
     * Each collector starts when the fragment is started. collectLatest cancels the handling of an
     * older value when a new one arrives.
     */
    private fun setupData() {
        launchWhenStarted {
            viewModel.user.collectLatest {
                onUserLoaded(it)
            }
        }

        launchWhenStarted {
            // submitData suspends while a paging generation is active, so collectLatest is what
            // lets a newer PagingData replace it.
            viewModel.posts.collectLatest(adapter::submitData)
        }
        launchWhenStarted {
            // The empty view shows only for a Loaded status whose empty flag is true. Failed and
            // Loading both hide it.
            viewModel.postLoadStatus.collectLatest {
                when (it) {
                    ProfileViewModel.PostLoadStatus.Failed -> binding.emptyView.isVisible = false
                    is ProfileViewModel.PostLoadStatus.Loaded -> {
                        binding.emptyView.isVisible = it.empty
                    }
                    ProfileViewModel.PostLoadStatus.Loading -> binding.emptyView.isVisible = false
                    else -> Unit
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // The Compose tabs read publishStatusFilter as state and write a selected tab straight
        // back into it. The filter button opens a dialog seeded with the current date range and
        // post types, and the dialog reports its result to onApplyFilters.
        binding.postTabs.setContent {
            val state = viewModel.publishStatusFilter.collectAsState()

            PostTabs(
                state,
                { viewModel.publishStatusFilter.value = it },
                {
                    UserPostsFilterDialog.show(
                        childFragmentManager,
                        viewModel.dateRangeFilter.value,
                        viewModel.postTypesFilter.value,
                        this::onApplyFilters
                    )
                }
            )
        }
    }

    /**
     * Both filter flows are replaced together. The header adapter is given these same flows, so it
     * sees the new values too.
     */
    private fun onApplyFilters(dateRange: DateRange, postTypes: List<PostType>) {
        viewModel.dateRangeFilter.value = dateRange
        viewModel.postTypesFilter.value = postTypes
    }

    private fun setupUI() {
        setupToolbar()
        setupUserProfile()
        // The header adapter comes first in the ConcatAdapter, so it scrolls above the posts.
        // Because it is lazy and reads viewModel, it is created here on first use.
        binding.posts.adapter = ConcatAdapter(headerAdapter, adapter)
        binding.posts.addVerticalSpace(R.dimen.card_divider)
        binding.posts.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupUserProfile() {
        launchWhenStarted {
            viewModel.profile.collectLatest {
                // The profile view stays hidden until the first profile value is emitted.
                binding.profileView.user.value = it
                binding.profileView.isVisible = true
            }
        }
        launchWhenStarted {
            viewModel.profileFeed.collectLatest {
                binding.profileView.feed.value = it
            }
        }
        binding.profileView.onEditProfileClick = {
            findNavController().navigate(
                R.id.screen_profile_edit
            )
        }
        binding.profileView.addMediaToProfileFeed = {
            pickMedia.show(childFragmentManager, "PickMedia")
        }
        binding.profileView.onPostAction = this::onProfileFeedPostAction
        // createChat suspends, so the callback runs it inside a coroutine.
        binding.profileView.startChat = {
            launch {
                createChat()
            }
        }
        // Gallery posts open the gallery viewer with fixed arguments (0, an empty string and two
        // false flags). Video posts open the player with the video URL; the thumbnail comes from
        // the preview URL or, if that is null, from the video's own thumb. Any other content type
        // only shows a toast.
        binding.profileView.onPostClick = { entity ->
            val data = entity.post
            val content = entity.post.content
            if (content is PostTableContent.Gallery) {
                findNavControllerCompat().navigate(
                    Deeplinks.Posts.GalleryViewer(
                        data.id,
                        data.story.id,
                        0,
                        "",
                        false,
                        false
                    )
                )
            } else if (content is PostTableContent.Video) {
                val url = content.video!!.url!!
                val thumb = content.preview?.url ?: content.video?.thumb
                findNavControllerCompat().navigate(
                    Deeplinks.VideoPlayer(url, thumb, data.id, data.story.id, data.channel)
                )
            } else {
                Toast.makeText(requireContext(), "Not Supported", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The picked item is checked as a video first and then as an image. If it is null or neither
     * type, the callback ends without navigating. Otherwise the feed editor opens in Create mode
     * with a one-item media list.
     */
    private val pickMedia = PickMediaDialog {
        var media: VisualMedia? = null

        if (it != null && it.isVideo(requireContext())) {
            media = VisualMedia.Video.Local(it)
        } else if (it != null && it.isImage(requireContext())) {
            media = VisualMedia.Image.Local(it)
        }

        if (media == null) return@PickMediaDialog

        findNavController().navigate(
            R.id.screen_profile_feed_edit,
            ProfileFeedEditorFragmentArgs(Mode.Create(listOf(media))).toBundle()
        )
    }

    /**
     * Created when the fragment is constructed, before any view exists; its callbacks are method
     * references to this fragment.
     */
    private val adapter = UserPostsAdapter(
        this::onPostClick,
        this::onItemAction
    )

    /**
     * Only tag clicks are handled here; they open the tags feed for the currently active channel,
     * using the tag's id and name.
     */
    private fun onItemAction(action: BaseNewsAdapter.Action) {
        when (action) {
            is BaseNewsAdapter.Action.OnTagClick -> {
                val channel = Brasarel.getActiveChannel()
                findNavController().navigate(
                    R.id.screen_tags_feed,
                    TagsFeedFragmentArgs(channel, action.tag.id, action.tag.name).toBundle()
                )
            }
            else -> {}
        }
    }

    /**
     * The range callback clears the post types while applying the range. For example, choosing a
     * new range after selecting two types leaves an empty type list. The other two callbacks do
     * nothing.
     */
    private val headerAdapter by lazy {
        UserPostsHeaderAdapter(
            viewModel.dateRangeFilter,
            viewModel.postTypesFilter,
            { range, _ ->
                onApplyFilters(range, emptyList())
            },
            { },
            { }
        )
    }

    /**
     * Returns true for every item id, so even ids not listed here count as handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_report_user -> {
                findNavController().navigate(
                    Deeplinks.AbuseReports.ReportOnUser(args.userId)
                )
            }
            R.id.action_share_user -> {
                // The shared link is a fixed profile URL that ends with the user id from the
                // arguments.
                val link = "https://profiles.example/apps/users/${args.userId}"

                ShareUtil.share(requireActivity(), link)
            }
        }

        return true
    }

    override fun getScreenTitle(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The content stays veiled until onUserLoaded receives a user.
            root.veil()

            // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away only down to the
            // minimum height that onUserLoaded sets.
            collapsingToolbarLayout.updateLayoutParams<AppBarLayout.LayoutParams> {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            }
            toolbar.setOnMenuItemClickListener(::onMenuItemClick)
        }
    }

    override fun onReady(savedInstanceState: Bundle?) {
        // The NavController is stored as a tag on the root view before setupUI runs.
        binding.root.setTag(R.id.nav_controller_view_tag, findNavController())
        setupUI()
        setupData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screens this fragment navigates
        // to.
        viewModel.refreshProfileFeed()
    }

    override fun handleEvent(event: Unit) {}

    /**
     * When the arguments disable chat creation, this only pops the profile. On success the waiting
     * dialog is closed, the profile is popped and then the chat opens, so Back from the chat skips
     * this screen. Any exception shows a toast and leaves the user on the profile.
     */
    private suspend fun createChat() {
        if (!args.enableCreateChat) {
            findNavController().popBackStack()
            return
        }
        val waiting = Alerts.waiting(requireContext(), false)
        waiting.show()
        try {
            val chatId = viewModel.createP2PChat()
            waiting.cancel()
            findNavController().run {
                popBackStack()
                navigate(Deeplinks.Chat(chatId))
            }
        } catch (exception: Exception) {
            toast("Can't create chat with user")
            waiting.cancel()
        }
    }

    companion object

}
