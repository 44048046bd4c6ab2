/*
 * Forwards to Brasarel.getMe as a suspend call, the same call GetMeBlocking makes.
 */
package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.v2.domain.entities.UserEntity

/** The signed-in user, for a screen that edits it; null when there is none. */
class GetMeAsync {
    suspend operator fun invoke(): UserEntity? = Brasarel.getMe()
}
