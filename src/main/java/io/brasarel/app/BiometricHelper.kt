/*
 * Holds the lock state in a StateFlow that starts at None, so collectors get the current value at
 * once and then every change.
 */
package io.brasarel.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app lock: whether the signed-in user must unlock the app again before using it. A re-check
 * of the account's e-mail and password (validateEmailCheck) unlocks it.
 */
object BiometricHelper {
    enum class ImAppAuthStatus {
        /** No unlock is needed. */
        None,

        /** The app is locked until the user proves who they are. */
        Locked
    }

    val status = MutableStateFlow(ImAppAuthStatus.None)
}
