/*
 * Maps a StoryBeanV2 into a StoryDataV2 entity, copying most fields unchanged and reducing the
 * bean's status to a published flag. The nested author bean becomes an IUserData through a private
 * extension that fills only id, name and avatar.
 */
package io.brasarel.sdk.v2.data.entities

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.api.content.beansV2.StoryBeanV2
import io.brasarel.sdk.v2.data.api.content.beansV2.media.ImageBean
import io.brasarel.sdk.v2.data.entities.media.toData
import io.brasarel.sdk.v2.data.entities.user.IUserData

/**
 * Image and author stay null when the bean has none, isPublished is true only for
 * Status.Published, and modified takes the bean's updated value.
 */
fun StoryDataV2.Companion.from(
        data: StoryBeanV2
) = StoryDataV2(
        id = data.id,
        channelId = data.channelId,
        title = data.title,
        subtitle = data.subtitle,
        image = data.image?.toData(),
        author = data.author?.toData(),
        isPublished = data.status == StoryBeanV2.Status.Published,
        created = data.created,
        modified = data.updated,
        position = data.position,
        readOnly = data.readOnly,
        allowAccessToEditorLimited = data.allowAccessToEditorLimited,
        includeInMixTab = data.includeInMixTab,
        includeInNewsFeed = data.includeInNewsFeed
)

/**
 * Each call builds a new anonymous object whose values are read from the bean once, at
 * construction.
 */
private fun StoryBeanV2.AuthorBean.toData() = object : IUserData {
    // simplified mapping from author to user
    override val id: Long = this@toData.id
    override val name: String? = this@toData.name
    // Avatar is null when the author has no image.
    override val avatar: String? = this@toData.image?.url
    // Email is an empty string, while every field below is null.
    override val email: String? = ""
    override val bio: String? = null
    override val gender: Gender? = null
    override val personality: String? = null
    override val department: String? = null
    override val position: String? = null
    override val userRole: String? = null
    override val phone: String? = null
    override val location: IUserData.IUserLocation? = null
    override val links: IUserData.IUserLinks? = null
    override val tags: List<Tag>? = null
    override val subscription: String? = null
    override val url: String? = null
}
