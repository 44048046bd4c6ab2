package io.brasarel.app.v2.presentation.ui.main.me.profile

import io.brasarel.sdk.data.db.FeedEntity
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

// A user's loaded posts with what the app learned about them since (reactions, translations,
// comment counts), and as the sections the news cards show.

/** The posts with their stored reactions, where there are any. */
fun Result<List<PostEntity>>.reactionsTransform(reactions: Map<Long, ReactionsTable>) =
    map { posts -> posts.map { entity -> reactions[entity.post.id]?.let { entity.copy(reactions = it) } ?: entity } }

/** The posts with their stored translations. */
fun Result<List<PostEntity>>.translationsTransform(translations: Map<Long, TranslationEntity>) =
    map { posts -> posts.map { entity -> entity.copy(translation = translations[entity.post.id]) } }

/** The posts with their stored comment counts, where there are any. */
fun Result<List<PostEntity>>.countsTransform(counts: Map<Long, Int>) = map { posts ->
    posts.map { entity -> counts[entity.post.id]?.let { entity.copy(post = entity.post.copy(commentsCount = it)) } ?: entity }
}

/** The posts as feed sections, in their order. */
fun Result<List<PostEntity>>.mapFeedSections(): Result<List<FeedSectionDto>> = map { posts ->
    posts.mapIndexed { i, entity ->
        FeedSectionDto(FeedEntity("user-post-${entity.post.id}", entity.post.channel, 0, i, entity.post.id), entity, null, null)
    }
}
