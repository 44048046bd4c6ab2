/*
 * Keeps a user's profile as one Room row in the `user` table and implements IUserData so it can be
 * read back through that interface. The copy constructors turn any IUserData, including its nested
 * links and location, into this table form, with links and location flattened into prefixed
 * columns of the same row.
 */
package io.brasarel.sdk.v2.data.db.user

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IUserData
import io.brasarel.sdk.v2.data.entities.user.IUserData.IUserLinks
import io.brasarel.sdk.v2.data.entities.user.IUserData.IUserLocation

/**
 * id is the primary key, so the table holds one row per id; tags, a List<Tag>, is not a column
 * type Room maps by itself and relies on a registered type converter.
 */
@Entity(tableName = "user")
internal data class UserTable(
    @PrimaryKey
    override var id: Long,

    override val name: String,

    override val email: String,

    override val avatar: String?,

    override val bio: String?,

    override val phone: String?,

    override val department: String?,

    override val position: String?,

    @Embedded(prefix = "links_")
    override val links: UserLinksEmbed?,

    @Embedded(prefix = "location_")
    override val location: UserLocationEmbed?,

    override val userRole: String?,

    override val personality: String?,

    override val url: String?,

    override val subscription: String?,

    override val tags: List<Tag>?,

    override val gender: Gender?,
) : IUserData {
    /**
     * Copies another IUserData field by field: a null name or email becomes an empty string
     * because those columns are non-null here, and links and location are re-wrapped as embeds
     * only when present, so a null location stays null.
     */
    constructor(other: IUserData) : this(
        id = other.id,
        name = other.name.orEmpty(),
        email = other.email.orEmpty(),
        avatar = other.avatar,
        bio = other.bio,
        phone = other.phone,
        department = other.department,
        position = other.position,
        links = other.links?.let { UserLinksEmbed(it) },
        location = other.location?.let { UserLocationEmbed(it) },
        userRole = other.userRole,
        personality = other.personality,
        url = other.url,
        subscription = other.subscription,
        tags = other.tags,
        gender = other.gender,
    )

    /**
     * Each field is stored under the links_ prefix, for example facebook as links_facebook; when
     * all of these columns are NULL, Room reads links back as null.
     */
    data class UserLinksEmbed(
        override val facebook: String?,
        override val instagram: String?,
        override val youtube: String?,
        override val tiktok: String?,
        override val twitter: String?,
        override val snapchat: String?,
        override val linkedin: String?
    ) : IUserLinks {
        constructor(other: IUserLinks) : this(
            facebook = other.facebook,
            instagram = other.instagram,
            youtube = other.youtube,
            tiktok = other.tiktok,
            twitter = other.twitter,
            snapchat = other.snapchat,
            linkedin = other.linkedin
        )
    }

    /**
     * Stored under the location_ prefix, so city becomes location_city.
     */
    data class UserLocationEmbed(
        override val text: String?,
        override val country: String?,
        override val state: String?,
        override val city: String?,
    ) : IUserLocation {
        constructor(other: IUserLocation) : this(
            text = other.text,
            country = other.country,
            state = other.state,
            city = other.city
        )
    }
}
