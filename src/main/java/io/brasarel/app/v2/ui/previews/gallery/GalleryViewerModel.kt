/*
 * Loads one post, marks it read, can log a single card view, and exposes flows that turn the post
 * and its translation for the current language into a list of images, plus comment and reaction
 * settings. The post comes from a story or, when storyId is -1, from a chat attachment. post
 * starts as loading, and the second init block sets it once to success with the post or null. The
 * flows built on post skip nulls, so they emit nothing until a non-null post is present.
 */
package io.brasarel.app.v2.ui.previews.gallery

import androidx.lifecycle.viewModelScope
import io.brasarel.app.LocaleUtil
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardView
import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.base.utils.onFirst
import io.brasarel.sdk.Resource
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase
import io.brasarel.sdk.getOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class GalleryViewerModel(
    private val storyId: Long,
    private val chatId: Long,
    private val postId: Long,
    private val enableEvents: Boolean,
) : BaseContentViewModel() {

    private val setPostRead: SetPostReadUseCase by inject()

    init {
        viewModelScope.launch {
            setPostRead(postId)
        }
    }

    /**
     * Every other flow in this class reads from this. It starts as loading and is replaced once by
     * the second init block, which may store success(null).
     */
    val post = MutableStateFlow<Resource<PostTable?>>(Resource.loading())

    /**
     * flatMapLatest drops the old translation query whenever a new post arrives and observes the
     * new post's id and version. The language is read each time a post arrives.
     */
    val translation = post
        .map { it.getOrNull() }
        .filterNotNull()
        .flatMapLatest { repo.db.translationDao().observe(it.id, it.version, LocaleUtil.getLanguage()) }

    /**
     * combine waits for both sides, so nothing is emitted until the translation flow has emitted
     * once.
     */
    val postWithTranslation = post
        .map { it.getOrNull() }
        .filterNotNull()
        .combine(translation) { p, t -> p to t }

    /**
     * Turns each post and translation pair into display images through mapPost.
     */
    val gallery = postWithTranslation
        .map { (p, t) -> mapPost(p, t) }

    /**
     * Reads from the story's post list rather than from post. This pairs the showComments option
     * with the comment count each time that list changes.
     */
    val comments = repo.observePosts(storyId)
        .mapNotNull { posts -> posts.firstOrNull { it.post.id == postId }?.post }
        .map { it.options.showComments to it.commentsCount }

    /**
     * Pairs each non-null reaction value with the latest post's showReactions option.
     */
    val reactions = repo.observeReactions(postId)
        .filterNotNull()
        .combine(
            post
                .map { it.getOrNull() }
                .filterNotNull()
        ) { r, p ->
            r to p.options.showReactions
        }

    /**
     * Only Gallery, Audio, Social and Pdf content produce images. Every other content type gives
     * an empty list.
     */
    private fun mapPost(post: PostTable, translation: TranslationEntity?): List<Image> {
        return when (val data = post.content) {
            is PostTableContent.Gallery -> data.toGallery(translation)
            is PostTableContent.Audio -> data.toGallery(translation)
            is PostTableContent.Social -> data.toGallery(translation)

            is PostTableContent.Video -> emptyList()
            is PostTableContent.Article -> emptyList()
            is PostTableContent.Text -> emptyList()
            is PostTableContent.Pdf -> data.toGallery(translation)
            is PostTableContent.Thread -> emptyList()
            is PostTableContent.RichTextPost -> emptyList()
        }
    }

    /**
     * This block comes after post is declared, because property initializers and init blocks run
     * in source order and trackView reads post.
     */
    init {
        trackView()

        viewModelScope.launch {
            // With storyId -1 and chatId 5, the post comes from the chat attachment. With both set
            // to -1, post becomes success(null) and the filtered flows never emit.
            post.value = when {
                (storyId == -1L) -> {
                    if (chatId != -1L) {
                        Resource.success(repo.getAttachment(chatId, postId)?.post)
                    } else {
                        Resource.success(null)
                    }
                }

                else -> Resource.success(repo.getPost(storyId, postId)?.post)
            }
        }
    }

    /**
     * When events are disabled, this returns without collecting. Otherwise onFirst logs a view for
     * the first non-null post only.
     */
    fun trackView() {
        if (!enableEvents) return

        post
            .map { it.getOrNull() }
            .filterNotNull()
            .onFirst { Analytics.trackEvent(CardView(it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Translated captions are used only when the translation's show flag is set, and they are
     * matched by index. For example, with three images and two translated captions, the third
     * image falls back to its own description.
     */
    fun PostTableContent.Gallery.toGallery(translation: TranslationEntity?): List<Image> {
        val translatedCaptions = (translation?.fields as? TranslationEntity.Fields.Gallery)
            ?.takeIf { translation.show }
            ?.captions

        return gallery.mapIndexed { i, g ->
            Image(
                image = g.image.url.orEmpty(),
                copyright = g.image.holder,
                caption = translatedCaptions?.getOrNull(i) ?: g.description,
            )
        }
    }

    /**
     * The preview image takes priority over the audio thumbnail. A null preview URL becomes an
     * empty string.
     */
    fun PostTableContent.Audio.toGallery(translation: TranslationEntity?): List<Image> {
        val translatedCaption = (translation?.fields as? TranslationEntity.Fields.Audio)
            ?.takeIf { translation.show }
            ?.caption

        return when {
            preview != null -> listOf(
                Image(
                    image = preview!!.url.orEmpty(),
                    copyright = preview!!.holder,
                    caption = translatedCaption ?: caption
                )
            )

            audio != null && audio!!.thumb != null -> listOf(
                Image(
                    image = audio!!.thumb!!,
                    copyright = audio!!.holder,
                    caption = translatedCaption ?: caption
                )
            )

            else -> emptyList()
        }
    }

    /**
     * Uses the preview image when one is present and otherwise returns an empty list.
     */
    fun PostTableContent.Pdf.toGallery(translation: TranslationEntity?): List<Image> {
        val translatedCaption = (translation?.fields as? TranslationEntity.Fields.Audio)
            ?.takeIf { translation.show }
            ?.caption

        return when {
            preview != null -> listOf(
                Image(
                    image = preview!!.url.orEmpty(),
                    copyright = preview!!.holder,
                    caption = translatedCaption ?: caption
                )
            )

            preview != null && preview?.url != null -> {
                listOf(
                    Image(
                        image = preview?.url ?: "",
                        copyright = preview?.holder,
                        caption = translatedCaption ?: caption
                    )
                )
            }

            else -> emptyList()
        }
    }

    /**
     * Social images never carry a caption.
     */
    fun PostTableContent.Social.toGallery(translation: TranslationEntity?): List<Image> {
        return images.map {
            Image(
                image = it.url.orEmpty(),
                copyright = it.holder,
                caption = null
            )
        }
    }


    class Image(
        val image: String,
        val copyright: String?,
        val caption: String?,
    )
}
