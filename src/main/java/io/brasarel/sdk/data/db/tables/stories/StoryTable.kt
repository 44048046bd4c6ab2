package io.brasarel.sdk.data.db.tables.stories

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A story of a channel: whether it is published and shown in the news feed. */
@Entity(tableName = "stories")
data class StoryTable(
    @PrimaryKey val id: Long,
    val channelId: Long?,
    val name: String,
    val subtitle: String?,
    val image: String?,
    val includeInNewsFeed: Boolean,
    val published: Boolean,
)
