/*
 * Describes a user profile as read-only properties, where only the id is required and every other
 * field, including the nested social links and location groups, may be null.
 */
package io.brasarel.sdk.v2.data.entities.user

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag

interface IUserData {
    val id: Long
    val name: String?
    val email: String?
    val phone: String?
    val position: String?
    val department: String?
    val avatar: String?
    val bio: String?
    val gender: Gender?
    val links: IUserLinks?
    val location: IUserLocation?
    val personality: String?
    val subscription: String?
    val tags: List<Tag>?
    val url: String?
    val userRole: String?

    interface IUserLinks {
        val facebook: String?
        val instagram: String?
        val snapchat: String?
        val tiktok: String?
        val twitter: String?
        val linkedin: String?
        val youtube: String?
    }

    /**
     * Location is held both as separate city, state and country parts and as one free-form text
     * value.
     */
    interface IUserLocation {
        val city: String?
        val country: String?
        val state: String?
        val text: String?
    }
}
