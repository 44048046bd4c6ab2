/*
 * Holds a user's profile as a domain data class implementing IUserData, with nested Links and
 * Location classes for social handles and place. Each of the three types has a secondary
 * constructor that copies any implementation of its interface field by field, so data from another
 * IUserData form can become this concrete one. The outer copy constructor calls the nested ones to
 * convert links and location.
 */
package io.brasarel.sdk.v2.domain.entities

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IUserData

/**
 * Only id, name and email are required. Every other field defaults to null, which the channel
 * mapper relies on when it passes just those three.
 */
data class UserEntity(
    override var id: Long,
    override val name: String,
    override val email: String,
    override val avatar: String? = null,
    override val bio: String? = null,
    override val phone: String? = null,
    override val department: String? = null,
    override val position: String? = null,
    override val links: Links? = null,
    override val location: Location? = null,
    override val userRole: String? = null,
    override val personality: String? = null,
    override val url: String? = null,
    override val subscription: String? = null,
    override val tags: List<Tag>? = null,
    override val gender: Gender? = null
) : IUserData {

    data class Links(
        override val facebook: String? = null,
        override val instagram: String? = null,
        override val youtube: String? = null,
        override val tiktok: String? = null,
        override val twitter: String? = null,
        override val snapchat: String? = null,
        override val linkedin: String? = null
    ) : IUserData.IUserLinks {
        /**
         * Copies all seven link fields from any IUserLinks, nulls included.
         */
        constructor(other: IUserData.IUserLinks) : this(
            facebook = other.facebook,
            instagram = other.instagram,
            youtube = other.youtube,
            tiktok = other.tiktok,
            twitter = other.twitter,
            snapchat = other.snapchat,
            linkedin = other.linkedin
        )
    }

    data class Location(
        override val text: String? = null,
        override val country: String? = null,
        override val state: String? = null,
        override val city: String? = null
    ) : IUserData.IUserLocation {
        constructor(other: IUserData.IUserLocation) : this(
            text = other.text,
            country = other.country,
            state = other.state,
            city = other.city
        )
    }

    /**
     * A null name or email in the source becomes an empty string, because those fields are
     * non-null here. A null links or location stays null rather than becoming an empty record.
     */
    constructor(other: IUserData): this(
        id = other.id,
        name = other.name.orEmpty(),
        email = other.email.orEmpty(),
        avatar = other.avatar,
        bio = other.bio,
        phone = other.phone,
        department = other.department,
        position = other.position,
        links = other.links?.let { Links(it) },
        location = other.location?.let { Location(it) },
        userRole = other.userRole,
        personality = other.personality,
        url = other.url,
        subscription = other.subscription,
        tags = other.tags,
        gender = other.gender,
    )
}
