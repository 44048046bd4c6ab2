/*
 * Holds a user record as a data class implementing IUserData, with nested classes for its links
 * and location. Each class has a secondary constructor that copies field by field from any
 * implementation of its matching interface, so a user from another source can be turned into this
 * form.
 */
package io.brasarel.sdk.v2.data.db.users

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IUserData

data class UsersTable(
    override var id: Long,
    override val name: String?,
    override val email: String?,
    override val avatar: String?,
    override val bio: String?,
    override val phone: String?,
    override val department: String?,
    override val position: String?,
    override val links: UserLinksEmbed?,
    override val location: UserLocationEmbed?,
    override val userRole: String?,
    override val personality: String?,
    override val url: String?,
    override val subscription: String?,
    override val tags: List<Tag>?,
    override val gender: Gender?
) : IUserData {

    /**
     * Links and location are rebuilt as the embed classes only when non-null; tags and gender pass
     * through as the same references.
     */
    constructor(other: IUserData) : this(
        other.id,
        other.name,
        other.email,
        other.avatar,
        other.bio,
        other.phone,
        other.department,
        other.position,
        other.links?.let { UserLinksEmbed(it) },
        other.location?.let { UserLocationEmbed(it) },
        other.userRole,
        other.personality,
        other.url,
        other.subscription,
        other.tags,
        other.gender
    )

    data class UserLinksEmbed(
        override val facebook: String?,
        override val instagram: String?,
        override val youtube: String?,
        override val tiktok: String?,
        override val twitter: String?,
        override val snapchat: String?,
        override val linkedin: String?
    ) : IUserData.IUserLinks {
        // Copies all seven link fields unchanged, nulls included.
        constructor(other: IUserData.IUserLinks) : this(
            other.facebook,
            other.instagram,
            other.youtube,
            other.tiktok,
            other.twitter,
            other.snapchat,
            other.linkedin
        )
    }

    data class UserLocationEmbed(
        override val text: String?,
        override val country: String?,
        override val state: String?,
        override val city: String?
    ) : IUserData.IUserLocation {
        constructor(other: IUserData.IUserLocation) : this(
            other.text,
            other.country,
            other.state,
            other.city
        )
    }
}
