/*
 * Builds a cold flow that reads the registered flag once per collection, emits that single value
 * and then completes.
 */
package io.brasarel.sdk.v2.domain.usecases.user

import io.brasarel.sdk.v2.domain.repos.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the session is a registered account (not a demo one). */
class IsUserRegisteredFlow(private val users: UserRepository) {
    operator fun invoke(): Flow<Boolean> = flow { emit(users.isRegistered()) }
}
