/*
 * Shows the paged news feed for the active channel and turns card clicks into navigation or
 * FeedViewModel calls. onViewCreated builds the list, the add-content button and the loading veil.
 * Paged items from viewmodel.news go into the adapter, and viewmodel.state decides which of the
 * placeholder, veil and list is visible. Scroll-direction changes fade the button, show or hide
 * the toolbar through the shared MainViewModel and may trigger an interstitial ad. Chat actions by
 * unregistered users go to a login flow that depends on the configured auth mode.
 */
package io.brasarel.app.ui.main.feed

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import io.kit.base.extentions.addVerticalSpace
import io.kit.base.extentions.primaryClip
import io.kit.base.extentions.toast
import io.brasarel.app.ConfigurationImpl
import io.brasarel.app.R
import io.brasarel.app.commercial.GoogleAdsHelper
import io.brasarel.app.databinding.FragmentFeed2Binding
import io.brasarel.app.navigation.navToPostDetails
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PagedNewsAdapter
import io.brasarel.app.ui.adapter.util.EndlessRecyclerOnScrollListener
import io.brasarel.app.ui.main.ITabFragment
import io.brasarel.app.ui.tags.TagsFeedFragmentArgs
import io.brasarel.app.utils.android.ScrollDirection
import io.brasarel.app.utils.android.addOnScrollDirectionChangeListener
import io.brasarel.app.utils.recycler.NonScrollingLinearLayoutManager
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.navigateToStoryDetailsScreen
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.main.MainFragment
import io.brasarel.app.v2.presentation.ui.main.MainViewModel
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.base.ui.launchWhenStarted
import io.brasarel.config.Configuration
import io.brasarel.editor.api.EditorDirections
import io.brasarel.editor.ui.components.FabMenu
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.repo.ContentRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FeedFragment : Fragment(R.layout.fragment_feed_2), Navigation, ITabFragment {

    private val config: Configuration by inject()
    private val editorDestinations: EditorDirections by inject()
    /**
     * Shared with the host activity; this screen reads appbarOffset from it and writes toolbar
     * visibility to it.
     */
    private val mainVM: MainViewModel by sharedViewModel()

    /**
     * Scoped to the activity, so the feed and its load state outlive this fragment's view and can
     * be shared with other fragments of the same activity.
     */
    internal val viewmodel: FeedViewModel by activityViewModels<FeedViewModel>()
    private val binding: FragmentFeed2Binding by viewBinding(FragmentFeed2Binding::bind)
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached when the
     * view is rebuilt; item actions go to onItemAction.
     */
    internal val adapter = PagedNewsAdapter(::onItemAction)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results under this key arrive only while the fragment is at least started; the
        // parcelables in "files" are shown joined in a toast.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "picker-media-selected",
            this
        ) { key: String, bundle: Bundle ->
            bundle.getParcelableArrayList<Parcelable>("files")?.joinToString {
                it.toString()
            }.let { toast("$it") }
        }
    }

    override fun onReselected() {
        // Jumps to the top without a smooth scroll when the tab is selected again.
        binding.newsList.scrollToPosition(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("FeedFragment", "onSaveInstanceState() called with: outState = $outState")
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Log.d("FeedFragment", "onViewStateRestored() called with: savedInstanceState = $savedInstanceState")
        super.onViewStateRestored(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNewsList()
        setupAddContentButton()
        setupVeilAnimation()

        // Tied to the view lifecycle; the FAB is shifted up by the app bar offset, e.g. an offset
        // of 56 gives translationY -56.
        mainVM.appbarOffset.observe(viewLifecycleOwner) {
            binding.fab.translationY = -it.toFloat()
        }
    }


    override fun getScreenTitle() = getString(R.string.label_menu_feed)


    //#region UI
    private fun setupAddContentButton() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewmodel.canEdit.collectLatest {
                // The button is shown only when the user can edit and the feed-add feature flag is
                // on; collectLatest reapplies this on every emission.
                binding.fab.isVisible = it && Configuration.Features.withFeedAdd
            }
        }
        binding.fab.setOnSelected {
            val args = when (it) {
                // A new article starts as a link built from the current clipboard content.
                FabMenu.NewArticle -> EditorDirections.Args.Link(requireContext().primaryClip())
                FabMenu.NewPost -> EditorDirections.Args.Text()
                FabMenu.NewThread -> EditorDirections.Args.Topic()
            }
            // Every option opens the editor in channel mode for the active channel; only the args
            // differ.
            findNavController().navigate(
                editorDestinations.newPost(
                    EditorDirections.Mode.Channel(Brasarel.activeChannel),
                    args,
                    true
                )
            )
        }
        binding.newsList.addOnScrollDirectionChangeListener(
            threshold = 5
        ) { direction ->
            binding.fab.animate().alpha(if (direction == ScrollDirection.BOTTOM) 0f else 1f)
        }
    }

    private fun setupNewsList() {
        // The same manager is passed to the endless-scroll listener, which calls loadMore on the
        // view model.
        val manager = LinearLayoutManager(requireContext())
        binding.newsList.addVerticalSpace(R.dimen.card_divider)
        binding.newsList.layoutManager = manager
        // With no item animator, changes and page submissions are applied without item animations.
        binding.newsList.itemAnimator = null
        binding.newsList.adapter = adapter
        binding.newsList.addOnScrollListener(
            EndlessRecyclerOnScrollListener(
                layoutManager = manager,
                loadMore = {
                    viewmodel.loadMore()
                })
        )
        binding.newsList.addOnScrollDirectionChangeListener {
            if (it == ScrollDirection.BOTTOM) {
                // Called on each switch to scrolling toward the bottom; GoogleAdsHelper decides
                // whether an ad actually appears.
                GoogleAdsHelper.tryShowInterstitial(requireActivity())
            }
        }

        // Chat clicks need a registered user; anyone else is sent into the login flow.
        adapter.onChatClick = {
            if (Brasarel.isUserRegistered()) {
                findNavController().navigate(Deeplinks.ChatDetails(chatId = it))
            } else {
                navigateToLogin()
            }
        }
        // Finds the MainFragment among the nav host's children and switches it to the public chats
        // tab; if the nav host is not found, nothing happens.
        adapter.onPublicChatsClick = {
            if (Brasarel.isUserRegistered()) {
                ((requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    ?.childFragmentManager?.fragments
                    ?.first { it is MainFragment } as? MainFragment)
                    ?.goToPublicChatsTab())
            } else {
                navigateToLogin()
            }
        }
        adapter.onStoryClick = { view, story ->
            navigateToStoryDetailsScreen(this, Brasarel.activeChannel, story.id, story.name)
        }
        adapter.onPostClick = { view, post, offset ->
            val isImage = view is ImageView || view.id == R.id.pdf_link
            navToPostDetails(
                post = post,
                fullscreen = isImage,
                position = offset,
            )
        }
        adapter.onTranslateClick = { view, post ->
            viewmodel.translate(post)
        }
        adapter.onUserClick = { _, authorId ->
            findNavController().navigate(Deeplinks.Users.Profile(authorId))
        }
        adapter.onMoreActionsClick = { view, post ->
            showCardActionsPopup(
                this,
                view,
                post
            )
        }
        adapter.onCommentDelete = { comment ->
            viewmodel.deleteComment(comment.storyId, comment.postId, comment.id)
        }
        adapter.onReactionsClick = ::onReactionClick

        adapter.onCommentLike = ::onCommentLike
        adapter.onCommentLongClick = { _, comment ->
            if (config.abuseReports.isEnabled) {
                findNavController().navigate(
                    Deeplinks.AbuseReports.ReportOnComment(
                        comment.id
                    )
                )
            }
        }

        // collectLatest cancels the work for a previous PagingData when a newer one is emitted, so
        // the adapter always shows the latest stream.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewmodel.news.collectLatest { adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewmodel.state.collectLatest { this@FeedFragment.onLoadStateChanged(it) }
        }
        binding.newsList.addOnScrollDirectionChangeListener {
            // The toolbar hides while scrolling toward the bottom and shows for any other
            // direction.
            mainVM.setDisplayToolbar(it != ScrollDirection.BOTTOM)
        }
    }


    internal fun onReactionClick(
        view: View,
        post: PostTable,
        reactions: ReactionsTable.Reactions
    ) {
        // The picked reaction is sent together with the post and its current reactions.
        view.showReactionsPopup { reaction ->
            viewmodel.react(post, reactions, reaction)
        }
    }

    private fun setupVeilAnimation() {
        // Four placeholder cards are shown during loading; their list uses a non-scrolling manager
        // so the placeholders stay fixed.
        binding.veil.addVeiledItems(4)
        binding.veil.getVeiledRecyclerView().layoutManager =
            NonScrollingLinearLayoutManager(requireContext())
    }

    /**
     * Loading shows the veil, hides the list and clears the adapter; Success with empty shows the
     * placeholder; any other state shows the list with veil and placeholder hidden.
     */
    internal fun onLoadStateChanged(state: ContentRepository.LoadState) {

        binding.placeholder.root.isVisible =
            state is ContentRepository.LoadState.Success && state.empty
        binding.veil.isVisible = state is ContentRepository.LoadState.Loading

        if (state is ContentRepository.LoadState.Loading) {
            adapter.clear()
        }
        // Must run after the veil's visibility is set, because the list's visibility is read back
        // from it.
        binding.newsList.isVisible = !binding.veil.isVisible
    }

    //#endregion


    //#region Actions handling
    private fun navigateToLogin(): Job = viewLifecycleOwner.lifecycleScope.launch {
        val options = navOptions { launchSingleTop = true }

        when (ConfigurationImpl.auth.mode) {
            // Enterprise and SSO modes log out with info cleared, then open their auth screen as
            // single top so repeated taps don't stack copies.
            Configuration.Auth.Mode.Enterprise -> {
                Brasarel.logout(infoClear = true)
                findNavController().navigate(R.id.open_auth_email, null, options)
            }
            Configuration.Auth.Mode.SSO -> {
                Brasarel.logout(infoClear = true)
                findNavController().navigate(R.id.open_auth_sso, null, options)
            }
            Configuration.Auth.Mode.Regular -> {
                // No logout here; only the login screen is opened once the fragment is started.
                this@FeedFragment.launchWhenStarted {
                    findNavController().navigate(R.id.open_auth_email)
                }
            }
            // In Free mode no login screen is opened.
            Configuration.Auth.Mode.Free -> Unit
        }
    }


    internal fun onCommentLike(view: View, post: PostTable, comment: PostTable.PostComment) {
        // The like is addressed by story id, post id and comment id together.
        viewmodel.likeComment(post.story.id, post.id, comment.id)
    }

    internal fun onItemAction(action: BaseNewsAdapter.Action) {
        // Only tag clicks are handled: they open the tags feed for the active channel with the
        // tag's id and name.
        when (action) {
            is BaseNewsAdapter.Action.OnTagClick -> {
                findNavController().navigate(
                    R.id.screen_tags_feed,
                    TagsFeedFragmentArgs(
                        topicId = Brasarel.activeChannel,
                        tagId = action.tag.id,
                        tagTitle = action.tag.name,
                    ).toBundle()
                )
            }
        }

    }
    //#endregion

}
