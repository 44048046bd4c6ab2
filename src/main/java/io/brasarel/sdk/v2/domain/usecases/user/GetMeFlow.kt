/*
 * Passes force on to the repository's getMeFlow; the repository's non-null users are widened to
 * nullable here.
 */
package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository
import kotlinx.coroutines.flow.Flow

/** The signed-in user as it is stored, each time it changes; [force] fetches it anew first. */
class GetMeFlow(private val users: UserRepository) {
    operator fun invoke(force: Boolean): Flow<UserEntity?> = users.getMeFlow(force)
}
