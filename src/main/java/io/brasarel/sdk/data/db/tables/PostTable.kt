/*
 * Room table for posts. The embedded classes become prefixed columns such as story_id and
 * author_name, which queries like ItemsDao.observeByStory use by name. content, tags, comments and
 * dates are stored through PostTableConverters. author is nullable, and Room leaves it null when
 * all its columns are null. position is the one var field.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * A post as the app keeps it: its story, author, options, what the signed-in user may do with it,
 * its content by type (PostTableContent), its tags and the comments the feed carried with it.
 */
@Entity(tableName = "posts")
data class PostTable(
    @PrimaryKey val id: Long,
    @Embedded(prefix = "story_") val story: Story,
    val channel: Long,
    val content: PostTableContent,
    val headline: String?,
    @Embedded(prefix = "author_") val author: Author?,
    @Embedded(prefix = "options_") val options: Options,
    @Embedded(prefix = "permissions_") val permissions: Permissions,
    val isPinnedToTopOfNewsFeed: Boolean,
    val published: Boolean,
    val updatedAt: Date,
    val publishedAt: Date,
    var position: Int,
    val commentsCount: Int,
    val version: String,
    val tags: List<Tag>,
    val comments: List<PostComment>,
) {
    /**
     * Becomes the columns story_id and story_name.
     */
    data class Story(val id: Long, val name: String)

    /**
     * Becomes the author_ columns.
     */
    data class Author(val id: Long, val name: String, val avatar: String?, val position: String?)

    /**
     * Becomes the options_ columns, one flag per column.
     */
    data class Options(
        val showAuthor: Boolean,
        val showComments: Boolean,
        val showReactions: Boolean,
        val allowSharing: Boolean,
    )

    /**
     * Becomes the permissions_ columns, one flag per column.
     */
    data class Permissions(
        val allowToEdit: Boolean,
        val allowToDelete: Boolean,
        val allowToComment: Boolean,
        val allowToReact: Boolean,
    )

    /** An organisation tag of the post; its feed is the tag feed. */
    data class Tag(val id: Long, val name: String)

    /** A comment shown under the post's card. */
    data class PostComment(
        val id: Long,
        val storyId: Long,
        val postId: Long,
        val authorId: Long?,
        val authorName: String?,
        val text: String,
        val created: Date?,
        val likes: Int,
        val liked: Boolean,
        val allowToDelete: Boolean,
    )
}
