package io.brasarel.sdk.data.db.dto

import androidx.room.Embedded
import androidx.room.Relation
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.PostReadStatus
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

/**
 * A post with what the cards show beside it: its reactions, its translation, the playback state
 * of its media and whether it was read.
 */
data class PostEntity(
    @Embedded val post: PostTable,
    @Relation(parentColumn = "id", entityColumn = "postId")
    val reactions: ReactionsTable,
    @Relation(parentColumn = "id", entityColumn = "id")
    val translation: TranslationEntity?,
    @Relation(parentColumn = "id", entityColumn = "mediaId")
    val media_playback_info: MediaPlaybackInfo?,
    @Relation(parentColumn = "id", entityColumn = "postId")
    val readStatus: PostReadStatus?,
)
