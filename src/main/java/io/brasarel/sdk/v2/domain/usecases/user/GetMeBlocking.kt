/*
 * Suspends on Brasarel.getMe, the same call GetMeAsync makes, and passes its result on unchanged.
 */
package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.v2.domain.entities.UserEntity

/** The signed-in user as stored on the device (fetched once if none is), or null. */
class GetMeBlocking {
    suspend operator fun invoke(): UserEntity? = Brasarel.getMe()
}
