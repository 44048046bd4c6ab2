/*
 * Delegates to the repository's UserEntity overload of updateProfile and returns the user the
 * repository answers with.
 */
package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository

/** Saves the signed-in user's profile (with a new avatar, if one was picked); answers the saved user. */
class UpdateProfile(private val users: UserRepository) {
    suspend operator fun invoke(user: UserEntity): UserEntity = users.updateProfile(user)
}
