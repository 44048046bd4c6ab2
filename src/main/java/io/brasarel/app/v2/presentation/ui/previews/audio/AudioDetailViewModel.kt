/*
 * Loads one post for an audio detail screen and derives from it flows of reactions, comment
 * settings, translation and playback info. The post is fetched once into a shared flow that
 * replays its value, and each derived flow drops the null case. Construction marks the post read
 * and sends a card-view event built from the post.
 */
package io.brasarel.app.v2.presentation.ui.previews.audio

import androidx.lifecycle.viewModelScope
import io.brasarel.app.LocaleUtil
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardView
import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.base.utils.onFirst
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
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

class AudioDetailViewModel(
    private val storyId: Long,
    private val chatId: Long,
    private val postId: Long
) : BaseContentViewModel() {

    private val setPostRead: SetPostReadUseCase by inject()

    init {
        viewModelScope.launch {
            setPostRead(postId)
        }
    }

    // The post comes from its story, or from the chat's attachments when there is no story.
    private val post: SharedFlow<PostEntity?> = when {
        storyId != -1L -> {
            // Eagerly with replay 1 runs the single fetch at construction and hands the cached
            // post to later collectors without fetching again.
            flow<PostEntity?> { emit(repo.getPost(storyId, postId)) }
                .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
        }
        storyId == -1L && chatId != -1L -> {
            flow<PostEntity?>{ emit(repo.getAttachment(chatId, postId)) }
                .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
        }
        else -> {
            // With neither id set, the post stays null, so every flow built on filterNotNull never
            // emits and no card view is sent.
            flow<PostEntity?> { emit(null) }
                .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
        }
    }

    /**
     * Emits only after both a non-null reactions row and the post exist; the Boolean is the post's
     * showReactions option.
     */
    val reactions: Flow<Pair<ReactionsTable, Boolean>> = repo.observeReactions(postId).filterNotNull()
        .combine(post.filterNotNull()) { reactions, post -> reactions to post.post.options.showReactions }

    /**
     * Follows the story's live post list, so the count changes as the list does; nothing is
     * emitted while postId is absent from it.
     */
    private val _comments: Flow<Pair<Boolean, Int>> =
        repo.observePosts(storyId).mapNotNull { it.find { it.post.id == postId }?.post }
            .map { it.options.showComments to it.commentsCount }

    private val _postComments: Flow<Pair<Boolean, Int>> =
        post.filterNotNull().map { it.post.options.showComments to it.post.commentsCount }

    /**
     * The one-off value from the fetched post and the live values from the story list interleave,
     * so the latest emission from either wins.
     */
    val comments : Flow<Pair<Boolean, Int>> = merge(_postComments, _comments)

    /**
     * The translation is looked up by post id, post version and the current app language.
     */
    val translation: Flow<TranslationEntity?> = post.filterNotNull().flatMapLatest {
        repo.db.translationDao().observe(it.post.id, it.post.version, LocaleUtil.getLanguage())
    }

    val postWithTranslation: Flow<Pair<PostEntity, TranslationEntity?>> = post.filterNotNull().combine(translation) { post, translation ->
        post to translation
    }

    /**
     * Info is null when the playback list has no entry whose mediaId equals postId.
     */
    val postWithMediaInfo: Flow<Pair<PostEntity, MediaPlaybackInfo?>> = post.filterNotNull().combine(
        repo.observeMediaPlaybackInfo(listOf(postId))
    ) { post, info -> post to info.firstOrNull { it.mediaId == postId } }

    /** Sets the user's reaction to the post (the own one picked again takes it back). */
    fun react(reaction: ReactionEmoji) = viewModelScope.launch {
        val post = post.filterNotNull().first().post
        // first() takes the current reactions; when that value is null, the call returns without
        // reacting.
        val reactions = repo.observeReactions(postId).first() ?: return@launch
        react(post, reactions.reactions, reaction)
    }

    init {
        post.filterNotNull().onFirst {
            Analytics.trackEvent(CardView(it.post))
        }.launchIn(viewModelScope)
    }

}
