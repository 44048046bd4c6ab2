/*
 * The app's user model and its mapping from the SDK's UserEntity.
 */
package io.brasarel.app.v2.entities

import io.brasarel.sdk.v2.domain.entities.UserEntity

/**
 * The signed-in user as the app's screens hold it; the profile fields are those the own profile
 * checks for completeness (missingFields).
 */
data class User(
    val id: Long,
    val avatar: String? = null,
    val bio: String? = null,
    val phone: String? = null,
    val position: String? = null,
    val department: String? = null,
    val links: UserEntity.Links? = null,
    val location: UserEntity.Location? = null,
)

/**
 * The fields are passed by position, so they must stay in the order of User's constructor.
 */
fun UserEntity.toUser(): User = User(id, avatar, bio, phone, position, department, links, location)
