/*
 * Shows a user's posts as news cards by handing view types, holder creation and binding to a
 * BaseNewsAdapter. This ListAdapter keeps the list and diffs it with BaseNewsAdapterDiffer. Each
 * holder gets the one shared click delegate when it is created, and that delegate wraps every card
 * callback into an Event for onEvent. Lookups from the base go through itemAt, so a position
 * outside the list comes back as null instead of throwing.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.BaseNewsAdapterDiffer
import io.brasarel.app.ui.adapter.NewsAdapter
import io.brasarel.app.ui.adapter.NewsCell
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable

/**
 * A user's posts as news cards (built by BaseNewsAdapter); what the user does on a card goes to
 * [onEvent] as an Event, tag taps to onAction.
 */
class UserPostsAdapter(
    private val onEvent: (Event) -> Unit,
    onAction: (BaseNewsAdapter.Action) -> Unit,
) : ListAdapter<Any, NewsCell>(BaseNewsAdapterDiffer()) {

    /** What the user did on a card. */
    sealed class Event {
        /**
         * Only OnPostClick, OnMoreActionsClick and OnReactionsClick keep the tapped View; the
         * other events carry just the post, comment, story or id the receiver needs.
         */
        data class OnPostClick(val post: PostTable, val view: View, val position: Int) : Event()
        data object OnPublicChatsClick : Event()
        data class OnChatClick(val chatId: Long) : Event()
        data class OnTranslateClick(val post: PostTable) : Event()
        data class OnUserClick(val userId: Long) : Event()
        data class OnMoreActionsClick(val view: View, val post: PostTable) : Event()
        data class OnCommentDelete(val comment: PostTable.PostComment) : Event()
        data class OnReactionsClick(val view: View, val post: PostTable, val reactions: ReactionsTable.Reactions) : Event()
        data class OnCommentLike(val post: PostTable, val comment: PostTable.PostComment) : Event()
        data class OnCommentLongClick(val comment: PostTable.PostComment) : Event()
        data class OnStoryClick(val story: PostTable.Story) : Event()
    }

    /**
     * One base per adapter, handed onAction, so its actions reach the caller directly without
     * becoming an Event.
     */
    private val base = BaseNewsAdapter(onAction)

    /**
     * One delegate serves every holder, and its overrides only translate card callbacks into
     * Events, so a new card callback needs a matching Event case.
     */
    private val delegate = object : NewsAdapter.CardClickDelegate {
        override fun onUserClick(view: View, userId: Long) = onEvent(Event.OnUserClick(userId))
        override fun onPostClick(view: View, post: PostTable, position: Int) = onEvent(Event.OnPostClick(post, view, position))
        override fun onReactionsClick(view: View, post: PostTable, reactions: ReactionsTable.Reactions) =
            onEvent(Event.OnReactionsClick(view, post, reactions))
        override fun onMoreActionsClick(view: View, post: PostTable) = onEvent(Event.OnMoreActionsClick(view, post))
        override fun onUserTranslateClick(view: View, post: PostTable) = onEvent(Event.OnTranslateClick(post))
        override fun onCommentLongClick(view: View, comment: PostTable.PostComment) = onEvent(Event.OnCommentLongClick(comment))
        override fun onCommentDelete(comment: PostTable.PostComment) = onEvent(Event.OnCommentDelete(comment))
        override fun onCommentLike(view: View, post: PostTable, comment: PostTable.PostComment) =
            onEvent(Event.OnCommentLike(post, comment))
        override fun onStoryClick(view: View, story: PostTable.Story) = onEvent(Event.OnStoryClick(story))
        override fun onChatClick(chatId: Long) = onEvent(Event.OnChatClick(chatId))
        override fun onPublicChatsClick() = onEvent(Event.OnPublicChatsClick)
        // Scroll-state reports from cards are ignored by this adapter.
        override fun updateScrollState(vh: NewsCell) {}
    }

    /** Shows these sections in place of the ones shown. */
    fun submitData(sections: List<FeedSectionDto>) = submitList(sections)

    /** The item at the position, or null outside the list (BaseNewsAdapter asks for the one before the first). */
    private fun itemAt(position: Int): Any? = if (position in 0 until itemCount) getItem(position) else null

    /**
     * Passing ::itemAt lets the base read this ListAdapter's current list, so view type and
     * binding see the same items after submitData.
     */
    override fun getItemViewType(position: Int): Int = base.getItemViewType(position, ::itemAt)

    /**
     * The delegate is set once at creation rather than on bind; reused holders keep it, and every
     * holder reports to this adapter's onEvent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCell =
        base.onCreateViewHolder(parent, viewType).also { it.delegate = delegate }

    override fun onBindViewHolder(holder: NewsCell, position: Int) = base.onBindViewHolder(holder, position, ::itemAt)
}
