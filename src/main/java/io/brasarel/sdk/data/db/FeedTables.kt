/*
 * Room tables for a channel's feed. FeedEntity rows are read in position order, and each row is
 * linked to its stories and chats through cross-ref tables keyed by the section id (feedId).
 * DbChannel stores a channel's stories in a single column through a converter and converts to and
 * from the domain Channel.
 */
package io.brasarel.sdk.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.domain.entity.Role

/**
 * One section of a channel's news feed, in the order of position: a post (type 0, postId), a
 * strip of stories (type 1, FeedHStoryPostCrossRef) or of promoted chats (type 2,
 * FeedChatsCrossRef). id is the section's id on the platform.
 */
@Entity(tableName = "feed", indices = [Index("channelId", "position")])
data class FeedEntity(
    @PrimaryKey val id: String,
    val channelId: Long,
    val type: Int,
    val position: Int,
    val postId: Long?,
)

/** A promoted chat of a feed section. */
@Entity(primaryKeys = ["feedId", "chatId"])
data class FeedChatsCrossRef(val feedId: String, val chatId: Long)

/** A story of a feed section's story strip. */
@Entity(primaryKeys = ["feedId", "storyId"])
data class FeedHStoryPostCrossRef(val feedId: String, val storyId: Long)

/** A chat as a feed's promoted-chats section shows it. */
@Entity(tableName = "chats")
data class DbChat(
    @PrimaryKey val id: Long,
    val channelId: Long?,
    val name: String,
    val description: String?,
    val image: String?,
    val membersCount: Int,
)

/** A channel of the signed-in user: the user's role in it and its stories. */
@Entity(tableName = "channels")
data class DbChannel(
    @PrimaryKey val id: Long,
    val name: String,
    val role: Role?,
    val stories: List<Channel.Story>,
) {
    /**
     * Copies the domain Channel's id, name, role and stories in the primary constructor's order.
     */
    constructor(channel: Channel) : this(channel.id, channel.name, channel.role, channel.stories)

    /**
     * The inverse of the secondary constructor, so a round trip gives back a Channel with equal
     * fields.
     */
    fun toChannel() = Channel(id, name, role, stories)
}

/** A post the user has opened. */
@Entity(tableName = "post_read_status")
data class PostReadStatus(
    @PrimaryKey val postId: Long,
    val read: Boolean,
)
