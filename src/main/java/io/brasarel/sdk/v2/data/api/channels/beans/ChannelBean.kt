/*
 * Gson model of a channel from the platform, with a nested access entry for each story. toChannel
 * keeps only the id, name, role and story access flags for the domain Channel. It drops the
 * organisation, owner, creation date, subdomain and URL, along with each story's title and publish
 * flags.
 */
package io.brasarel.sdk.v2.data.api.channels.beans

import com.google.gson.annotations.SerializedName
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.domain.entity.Role

/** A channel as the platform sends it, with the user's role and the channel's stories. */
data class ChannelBean(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("organisationId") val organisationId: Long,
    @SerializedName("organisationName") val organisationName: String,
    @SerializedName("ownerId") val ownerId: Long,
    @SerializedName("ownerName") val ownerName: String,
    @SerializedName("ownerEmail") val ownerEmail: String,
    @SerializedName("created") val created: String?,
    @SerializedName("subdomain") val subdomain: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("stories") val stories: List<StoryAccessBean>?
) {
    /**
     * Only the id and the three access flags of this entry reach Channel.Story.
     */
    data class StoryAccessBean(
        @SerializedName("id") val id: Long,
        @SerializedName("readOnly") val readOnly: Boolean,
        @SerializedName("allowAccessToEditorLimited") val allowAccessToEditorLimited: Boolean,
        @SerializedName("allowAccessToReader") val allowAccessToReader: Boolean,
        @SerializedName("title") val title: String? = null,
        @SerializedName("published") val published: Boolean = false,
        @SerializedName("includeInNewsFeed") val includeInNewsFeed: Boolean = false
    )

    fun toChannel() = Channel(
        id = id,
        name = name,
        role = when (role) {
            "ADMIN" -> Role.Admin
            "EDITOR" -> Role.Editor
            "STAFF_ACCESS" -> Role.StaffAccess
            "EDITOR_LIMITED" -> Role.EditorLimited
            "READER" -> Role.Reader
            /**
             * A missing role stays null, which keeps it apart from an unlisted string: for
             * example, "OWNER" maps to Role.Unknown, not to null.
             */
            null -> null
            else -> Role.Unknown
        },
        stories = stories.orEmpty().map {
            // A null stories list maps to no stories, and each entry keeps its four access fields
            // in this order.
            Channel.Story(it.id, it.readOnly, it.allowAccessToEditorLimited, it.allowAccessToReader)
        }
    )
}
