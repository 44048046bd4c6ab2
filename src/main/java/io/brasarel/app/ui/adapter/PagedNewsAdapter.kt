/*
 * Adapts a paging stream of feed items to news cards. View types, holders and binding all come
 * from one BaseNewsAdapter, reached through itemAt, while this class keeps the callbacks a screen
 * sets. Every holder is created with the same delegate object, which reads the callback properties
 * at call time, so a screen may set or replace them after cards exist.
 */
package io.brasarel.app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The paged news list: feed sections and ad slots (or posts) as cards built by BaseNewsAdapter;
 * what the user does on a card goes to the callbacks its screen sets.
 */
class PagedNewsAdapter(onAction: (BaseNewsAdapter.Action) -> Unit) :
    PagingDataAdapter<Any, NewsCell>(BaseNewsAdapterDiffer()), NewsAdapter {

    private val base = BaseNewsAdapter(onAction)
    /**
     * Main.immediate runs clear's submitData at once when the caller is already on the main
     * thread. The SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Every callback starts as a no-op, so a card tapped before the screen sets one does nothing.
     */
    override var onChatClick: (chatId: Long) -> Unit = {}
    override var onPublicChatsClick: () -> Unit = {}
    override var onStoryClick: (View, PostTable.Story) -> Unit = { _, _ -> }
    override var onPostClick: (View, PostTable, Int) -> Unit = { _, _, _ -> }
    override var onTranslateClick: (View, PostTable) -> Unit = { _, _ -> }
    override var onUserClick: (View, Long) -> Unit = { _, _ -> }
    override var onMoreActionsClick: (View, PostTable) -> Unit = { _, _ -> }
    override var onCommentDelete: (PostTable.PostComment) -> Unit = {}
    override var onReactionsClick: (View, PostTable, ReactionsTable.Reactions) -> Unit = { _, _, _ -> }
    override var onCommentLike: (View, PostTable, PostTable.PostComment) -> Unit = { _, _, _ -> }
    override var onCommentLongClick: (View, PostTable.PostComment) -> Unit = { _, _ -> }

    /** Forwards each card's actions to the callback set at the time of the action. */
    private val delegate = object : NewsAdapter.CardClickDelegate {
        // The labelled this is needed because the delegate's methods share these names; an
        // unqualified call would call the method itself again.
        override fun onUserClick(view: View, userId: Long) = this@PagedNewsAdapter.onUserClick(view, userId)
        override fun onPostClick(view: View, post: PostTable, position: Int) =
            this@PagedNewsAdapter.onPostClick(view, post, position)
        override fun onReactionsClick(view: View, post: PostTable, reactions: ReactionsTable.Reactions) =
            this@PagedNewsAdapter.onReactionsClick(view, post, reactions)
        override fun onMoreActionsClick(view: View, post: PostTable) = this@PagedNewsAdapter.onMoreActionsClick(view, post)
        // Only this call needs no label, because the callback's name differs from the method's.
        override fun onUserTranslateClick(view: View, post: PostTable) = onTranslateClick(view, post)
        override fun onCommentLongClick(view: View, comment: PostTable.PostComment) =
            this@PagedNewsAdapter.onCommentLongClick(view, comment)
        override fun onCommentDelete(comment: PostTable.PostComment) = this@PagedNewsAdapter.onCommentDelete(comment)
        override fun onCommentLike(view: View, post: PostTable, comment: PostTable.PostComment) =
            this@PagedNewsAdapter.onCommentLike(view, post, comment)
        override fun onStoryClick(view: View, story: PostTable.Story) = this@PagedNewsAdapter.onStoryClick(view, story)
        override fun onChatClick(chatId: Long) = this@PagedNewsAdapter.onChatClick(chatId)
        override fun onPublicChatsClick() = this@PagedNewsAdapter.onPublicChatsClick()
        override fun updateScrollState(vh: NewsCell) {}
    }

    /** The item at the position, or null outside the list (BaseNewsAdapter asks for the one before the first). */
    private fun itemAt(position: Int): Any? = if (position in 0 until itemCount) getItem(position) else null

    /**
     * Passing itemAt rather than getItem keeps out-of-range positions from reaching the paging
     * adapter.
     */
    override fun getItemViewType(position: Int): Int = base.getItemViewType(position, ::itemAt)

    /**
     * The delegate is set once, when the holder is created, and not on each bind; recycled holders
     * keep it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCell =
        base.onCreateViewHolder(parent, viewType).also { it.delegate = delegate }

    override fun onBindViewHolder(holder: NewsCell, position: Int) = base.onBindViewHolder(holder, position, ::itemAt)

    /** Empties the list until the next page set arrives. */
    fun clear() {
        // submitData is a suspend function, so it runs in the adapter's own main-thread scope
        // rather than in a caller's.
        scope.launch { submitData(PagingData.empty()) }
    }
}
