/*
 * Loads one post once and shares it, then derives the translation, reactions and comment state
 * from that shared flow. Every derived flow waits for the post, so if the repository returns null,
 * nothing downstream ever emits. On creation the model marks the post read and sends a card-view
 * event.
 */
package io.brasarel.app.v2.presentation.ui.previews.image

import androidx.lifecycle.viewModelScope
import io.brasarel.app.LocaleUtil
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardView
import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.base.utils.onFirst
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The gallery post screen's model: the post (of its story, or of a chat's attachments when there
 * is no story) with its translation, its reactions and comments count; marks the post read.
 */
class ImageDetailViewModel(
    private val storyId: Long,
    private val chatId: Long,
    private val postId: Long,
) : BaseContentViewModel() {

    private val setPostRead: SetPostReadUseCase by inject()

    /**
     * Eager sharing with a replay of one loads the post at creation. Later collectors and
     * post.first() get the same value without a second repository call.
     */
    private val post = flow {
        // A storyId of -1 means the post is read as one of the chat's attachments.
        emit(if (storyId != -1L) repo.getPost(storyId, postId) else repo.getAttachment(chatId, postId))
    }.filterNotNull().map { it.post }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * This follows the post's id, version and the current language; a new post value drops the old
     * observation.
     */
    private val translation: Flow<TranslationEntity?> = post.flatMapLatest {
        repo.db.translationDao().observe(it.id, it.version, LocaleUtil.getLanguage())
    }

    /**
     * This emits only after both the post and a translation value, null included, have arrived.
     */
    val postWithTranslation: Flow<Pair<PostTable, TranslationEntity?>> = post.combine(translation) { p, t -> p to t }

    /**
     * Nothing is emitted until stored reactions exist for the post.
     */
    val reactions: Flow<Pair<ReactionsTable, Boolean>> = repo.observeReactions(postId).filterNotNull()
        .combine(post) { reactions, post -> reactions to post.options.showReactions }

    /** From the loaded post first, then from the story's stored posts as they change. */
    val comments: Flow<Pair<Boolean, Int>> = merge(
        post,
        repo.observePosts(storyId).mapNotNull { posts -> posts.firstOrNull { it.post.id == postId }?.post },
    ).map { it.options.showComments to it.commentsCount }

    /** Sets the user's reaction to the post (the own one picked again takes it back). */
    fun reactionSelected(reaction: ReactionEmoji) = viewModelScope.launch {
        // This takes a snapshot of the stored reactions; with none stored, the tap does nothing.
        val reactions = repo.observeReactions(postId).first() ?: return@launch
        // post.first() waits for the load if it has not finished yet.
        react(post.first(), reactions.reactions, reaction)
    }

    init {
        // Marking the post read does not wait for the post to load.
        viewModelScope.launch { setPostRead(postId) }
        post.onFirst { Analytics.trackEvent(CardView(it)) }.launchIn(viewModelScope)
    }
}
