/*
 * Declares the callbacks a news list's screen sets, one per card action, and the delegate
 * interface that cards call into. An adapter forwards each delegate call to the matching callback,
 * as PagedNewsAdapter does.
 */
package io.brasarel.app.ui.adapter

import android.view.View
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable

/** A list of news cards and what its screen does when the user acts on a card. */
interface NewsAdapter {
    var onChatClick: (chatId: Long) -> Unit
    var onPublicChatsClick: () -> Unit
    var onStoryClick: (View, PostTable.Story) -> Unit
    /**
     * The Int is the position the card reports; the cells shown here pass 0.
     */
    var onPostClick: (View, PostTable, Int) -> Unit
    var onTranslateClick: (View, PostTable) -> Unit
    var onUserClick: (View, Long) -> Unit
    var onMoreActionsClick: (View, PostTable) -> Unit
    var onCommentDelete: (PostTable.PostComment) -> Unit
    var onReactionsClick: (View, PostTable, ReactionsTable.Reactions) -> Unit
    var onCommentLike: (View, PostTable, PostTable.PostComment) -> Unit
    var onCommentLongClick: (View, PostTable.PostComment) -> Unit

    /** Where a card reports what the user did on it. */
    interface CardClickDelegate {
        fun onUserClick(view: View, userId: Long)
        fun onPostClick(view: View, post: PostTable, position: Int)
        fun onReactionsClick(view: View, post: PostTable, reactions: ReactionsTable.Reactions)
        fun onMoreActionsClick(view: View, post: PostTable)
        fun onUserTranslateClick(view: View, post: PostTable)
        fun onCommentLongClick(view: View, comment: PostTable.PostComment)
        fun onCommentDelete(comment: PostTable.PostComment)
        fun onCommentLike(view: View, post: PostTable, comment: PostTable.PostComment)
        fun onStoryClick(view: View, story: PostTable.Story)
        fun onChatClick(chatId: Long)
        fun onPublicChatsClick()
        /**
         * Takes the cell itself rather than a post; PagedNewsAdapter's delegate does nothing with
         * it.
         */
        fun updateScrollState(vh: NewsCell)
    }
}
