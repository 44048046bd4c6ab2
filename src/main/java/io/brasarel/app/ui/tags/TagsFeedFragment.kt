/*
 * Shows one tag's posts of a channel as a paged card list and turns taps on the cards into
 * view-model calls or navigation. Koin makes the view model with the channel and tag ids from the
 * navigation arguments. The view model loads pages itself and exposes them as a flow of
 * PagingData, which the adapter takes. Near the end of the list, the scroll listener asks for the
 * next page. Tapping a tag on a card opens this same screen again for that tag.
 */
package io.brasarel.app.ui.tags

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.databinding.FragmentTagsFeedBinding
import io.brasarel.app.navigation.navToPostDetails
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PagedNewsAdapter
import io.brasarel.app.ui.adapter.util.EndlessRecyclerOnScrollListener
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.navigation.Deeplinks
import io.kit.base.extentions.addVerticalSpace
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The posts of the channel that carry one tag, as cards like the feed's. */
class TagsFeedFragment : Fragment(R.layout.fragment_tags_feed), Navigation {
    private val args: TagsFeedFragmentArgs by navArgs()
    private val viewModel: TagsFeedViewModel by viewModel { parametersOf(args.topicId, args.tagId) }
    private val binding by viewBinding(FragmentTagsFeedBinding::bind)
    /**
     * The adapter is a field, so it outlives the view. Each onViewCreated attaches it to the new
     * list and sets its callbacks again.
     */
    private val adapter = PagedNewsAdapter(::onItemAction)

    /**
     * E.g. the tagTitle "news" gives "#news", which the toolbar also shows.
     */
    override fun getScreenTitle() = "#" + args.tagTitle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tagsToolbar.title = getScreenTitle()
        binding.tagsToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val manager = LinearLayoutManager(requireContext())
        binding.tagsList.layoutManager = manager
        binding.tagsList.addVerticalSpace(R.dimen.card_divider)
        // With no item animator, cards that change in place (reactions, translations) are redrawn
        // without a change animation.
        binding.tagsList.itemAnimator = null
        binding.tagsList.adapter = adapter
        // The listener calls loadMore as the list nears its end. The view model ignores the call
        // while a page is loading or once all pages are loaded.
        binding.tagsList.addOnScrollListener(EndlessRecyclerOnScrollListener(manager) { viewModel.loadMore() })

        // The second argument of navToPostDetails is true only when the tap was on an image or on
        // the PDF link.
        adapter.onPostClick = { v, post, offset -> navToPostDetails(post, v is ImageView || v.id == R.id.pdf_link, offset) }
        adapter.onTranslateClick = { _, post -> viewModel.translate(post) }
        adapter.onUserClick = { _, authorId -> findNavController().navigate(Deeplinks.Users.Profile(authorId)) }
        adapter.onReactionsClick = { v, post, reactions -> v.showReactionsPopup { viewModel.react(post, reactions, it) } }
        adapter.onCommentLike = { _, post, comment -> viewModel.likeComment(post.story.id, post.id, comment.id) }
        adapter.onCommentDelete = { viewModel.deleteComment(it.storyId, it.postId, it.id) }

        // collectLatest drops a submit that is still running when a newer list arrives. Both
        // collections end with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.posts.collectLatest { adapter.submitData(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // empty is null until the first page arrives, so the empty message stays hidden until
            // the tag is known to have no posts.
            viewModel.empty.collectLatest { binding.tagsEmpty.isVisible = it == true }
        }
    }

    /**
     * Only tag taps are handled, and other actions do nothing. The tag feed destination is opened
     * again with the same channel and the tapped tag's id and name.
     */
    private fun onItemAction(action: BaseNewsAdapter.Action) {
        when (action) {
            is BaseNewsAdapter.Action.OnTagClick -> findNavController().navigate(
                R.id.screen_tags_feed,
                TagsFeedFragmentArgs(args.topicId, action.tag.id, action.tag.name).toBundle()
            )
        }
    }
}
