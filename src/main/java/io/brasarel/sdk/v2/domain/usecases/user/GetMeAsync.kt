package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository

/** The signed-in user, for a screen that edits it; null when there is none. */
class GetMeAsync(private val users: UserRepository) {
    suspend operator fun invoke(): UserEntity? = runCatching { users.getMe() }.getOrNull()
}
