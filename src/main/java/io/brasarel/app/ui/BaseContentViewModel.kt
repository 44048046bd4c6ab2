/*
 * Runs a screen's post actions as coroutines in viewModelScope, each through one wrapper that logs
 * a failure under the concrete class's name. The repository comes from Koin on first use and does
 * the work, so these methods only pick its arguments.
 */
package io.brasarel.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.repo.ContentRepository
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A screen's model over the channel's content (ContentRepository): what users do with a card's
 * post (translate it, react, like or delete a comment). A failure is logged; the card keeps what
 * it showed.
 */
abstract class BaseContentViewModel : ViewModel(), KoinComponent {
    val repo: ContentRepository by inject()

    /**
     * Returns the launched Job; an Exception from the block ends in one log line and the job still
     * completes normally.
     */
    private fun act(what: String, block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            LOG.e(javaClass.simpleName, "$what failed", e)
        }
    }

    /** Shows the post in the device's language, or its original again. */
    fun translate(post: PostTable) = act("translate") { repo.translate(post, Locale.getDefault().language) }

    /** Sets the user's reaction; the user's own reaction picked again takes it back. */
    fun react(post: PostTable, reactions: ReactionsTable.Reactions, reaction: ReactionEmoji) = act("react") {
        // takeIf gives null when the picked emoji's result equals the user's own reaction.
        // Example: own Like with Like picked again sends null; own Like with another emoji picked
        // sends that one.
        repo.postReaction(post.story.id, post.id, reaction.result.takeIf { it != reactions.own })
    }

    /** Likes the comment, or unlikes it when the user liked it. */
    fun likeComment(storyId: Long, postId: Long, commentId: Long) = act("like") {
        repo.postCommentReaction(storyId, postId, commentId)
    }

    fun deleteComment(storyId: Long, postId: Long, commentId: Long) = act("delete comment") {
        repo.deleteComment(storyId, postId, commentId)
    }
}
