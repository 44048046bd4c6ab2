/*
 * Jackson beans for the shared parts of a post as the platform's JSON carries them: its author,
 * comments, permissions, story, display options, card style and reactions. Each field is bound by
 * its @JsonProperty name, and a missing field keeps its default. An absent id therefore reads as
 * -1, an absent flag as false, an absent count as 0 and absent reaction counts as an empty map.
 * PostCommentBean nests an author bean and its own permissions. PostReactionsBean keeps reaction
 * kinds as the plain strings received, so any mapping to known kinds happens where these beans are
 * read.
 */
package io.brasarel.sdk.data.api.beans.posts.common

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/** The author of a post or comment. */
data class PostAuthorBean(
    @JsonProperty("id") val id: Long = -1,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("avatar") val avatar: String? = null,
    @JsonProperty("position") val position: String? = null,
)

/** A comment on a post, with its likes and whether the signed-in user liked it. */
data class PostCommentBean(
    @JsonProperty("id") val id: Long = -1,
    @JsonProperty("storyId") val storyId: Long = -1,
    @JsonProperty("postId") val postId: Long = -1,
    @JsonProperty("author") val author: PostAuthorBean? = null,
    @JsonProperty("text") val text: String? = null,
    @JsonProperty("created") val created: Date? = null,
    @JsonProperty("likes") val likes: Int = 0,
    @JsonProperty("liked") val liked: Boolean = false,
    @JsonProperty("permissions") val permissions: Permissions? = null,
) {
    /**
     * Holds only the comment's delete right. If "permissions" is missing, the outer field is null
     * rather than an object holding false, so readers must handle both cases.
     */
    data class Permissions(@JsonProperty("allowToDelete") val allowToDelete: Boolean = false)
}

/** What the signed-in user may do with a post. */
data class PostPermissions(
    @JsonProperty("allowToEdit") val allowToEdit: Boolean = false,
    @JsonProperty("allowToDelete") val allowToDelete: Boolean = false,
    @JsonProperty("allowToComment") val allowToComment: Boolean = false,
    @JsonProperty("allowToReact") val allowToReact: Boolean = false,
)

/** The story a post belongs to. */
data class PostStory(
    @JsonProperty("id") val id: Long = -1,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("channelId") val channelId: Long? = null,
)

/** How a post is shown: author line, comments, reactions, sharing. */
data class PostOptionsBean(
    @JsonProperty("showAuthor") val showAuthor: Boolean = false,
    @JsonProperty("showComments") val showComments: Boolean = false,
    @JsonProperty("showReactions") val showReactions: Boolean = false,
    @JsonProperty("allowSharing") val allowSharing: Boolean = false,
)

/** The card style the editor chose ("big", "smallWithText", "smallNoText", "default"). */
data class PostStyleBean(
    @JsonProperty("cardStyle") val cardStyle: String? = null,
)

/** A post's reactions: the count of each kind, their total and the signed-in user's own kind. */
data class PostReactionsBean(
    @JsonProperty("own") val own: String? = null,
    @JsonProperty("counts") val counts: Map<String, Int> = emptyMap(),
    @JsonProperty("total") val total: Int = 0,
)
