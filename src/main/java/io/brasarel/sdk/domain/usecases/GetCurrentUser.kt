/*
 * Declares the one call that answers a CurrentUser, or null.
 */
package io.brasarel.sdk.domain.usecases

import io.brasarel.sdk.domain.entity.CurrentUser

/**
 * The signed-in user in the active channel. Only the own-profile screen (ProfileFragment, outside
 * the build: README) asks for it; its implementation (GetCurrentUserImpl) is not in this code base.
 */
interface GetCurrentUser {
    suspend operator fun invoke(): CurrentUser?
}
