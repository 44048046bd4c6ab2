/*
 * Turns story API beans into story data and then into domain story entities, converting the cover
 * image and author at each step. Images go from bean to ImageData to ImageEntity, where height and
 * width become a Size and the rights fields a Copiright group. The author bean becomes an
 * anonymous IUserData, which the entity step wraps in a UserEntity.
 */
package io.brasarel.sdk.v2.data.mappers

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.api.content.beans.ImageBean
import io.brasarel.sdk.v2.data.api.content.beans.StoryBean
import io.brasarel.sdk.v2.data.entities.ImageData
import io.brasarel.sdk.v2.data.entities.StoryData
import io.brasarel.sdk.v2.data.entities.user.IUserData
import io.brasarel.sdk.v2.domain.entities.ImageEntity
import io.brasarel.sdk.v2.domain.entities.MediaEntity
import io.brasarel.sdk.v2.domain.entities.StoryEntity
import io.brasarel.sdk.v2.domain.entities.UserEntity

fun ImageBean.toImageData(): ImageData {
    return ImageData(
        id = id,
        height = height,
        width = width,
        rightholder = rightholder,
        status = status,
        statusCopyright = statusCopyright,
        thumb = thumb,
        url = url
    )
}

private fun ImageData.toImageEntity(): ImageEntity {
    return ImageEntity(
        id = id,
        url = url,
        thumb = thumb,
        size = MediaEntity.Size(
            height = height, width = width
        ),
        copiright = MediaEntity.Copiright(
            rightHolder = rightholder,
            statusCopyright = statusCopyright
        )
    )
}

/**
 * A missing image stays null rather than failing, the author is always converted, and items are
 * copied here though the entity step leaves them out.
 */
fun StoryBean.toStoryData(): StoryData {
    return StoryData(
        id = id,
        channelId = channelId,
        title = title,
        subtitle = subtitle,
        image = image?.toImageData(),
        status = status,
        author = author.toUserData(),
        created = created,
        updated = updated,
        position = position,

        items = items,
        itemsCount = itemsCount,

        readOnly = readOnly,
        allowAccessToEditorLimited = allowAccessToEditorLimited,
        allowComment = allowComment,
        includeInNewsFeed = includeInNewsFeed,
    )
}

/**
 * Published is true only for the exact, case-sensitive status "published", so "Published", "draft"
 * or a null status all give false; the four access flags are gathered into one Options value.
 */
fun StoryData.toStoryEntity(): StoryEntity {
    return StoryEntity(
        id = id,
        channelId = channelId,

        title = title,
        subtitle = subtitle,
        image = image?.toImageEntity(),

        published = status == "published",
        author = UserEntity(author),

        created = created,
        updated = updated,
        position = position,

        itemsCount = itemsCount,

        options = StoryEntity.Options(
            allowAccessToEditorLimited = allowAccessToEditorLimited,
            allowComment = allowComment,
            includeInNewsFeed = includeInNewsFeed,
            readOnly = readOnly
        )
    )
}


/**
 * Builds a new adapter on each call, with values read from the bean once at construction; the
 * avatar is the nested image url, or null when the author has no image.
 */
fun StoryBean.StoryAuthorBean.toUserData(): IUserData {
    return object : IUserData {
        override val id: Long = this@toUserData.id

        override val name: String? = this@toUserData.name

        override val email: String? = ""

        /**
         * These are declared var, but the object is reachable only as IUserData, so callers see
         * them as read-only and they stay null.
         */
        override var phone: String? = null
        override var position: String? = null
        override var department: String? = null
        override val avatar: String? = this@toUserData.image?.url

        override var bio: String? = null
        override var gender: Gender? = null

        override var links: IUserData.IUserLinks? = null
        override var location: IUserData.IUserLocation? = null

        override var personality: String? = null
        override var subscription: String? = null
        override var tags: List<Tag>? = null
        override var url: String? = null
        override var userRole: String? = null

    }
}
