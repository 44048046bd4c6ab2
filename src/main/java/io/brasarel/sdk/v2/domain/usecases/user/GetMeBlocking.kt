package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository

/** The signed-in user as stored on the device (fetched once if none is), or null. */
class GetMeBlocking(private val users: UserRepository) {
    suspend operator fun invoke(): UserEntity? = runCatching { users.getMe() }.getOrNull()
}
