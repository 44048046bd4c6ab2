/*
 * Checks re-entered credentials against the signed-in account and clears the biometric status only
 * when every check passes; each failure shows the same toast.
 */
package io.brasarel.app

import io.kit.base.extentions.toast
import io.brasarel.sdk.Brasarel

internal suspend fun MainActivity.validateEmailCheck(email: String, password: String) {
    val me = Brasarel.getMe()

    if (email.isBlank()) {
        toast(R.string.brasarel_error_unknown_credentials)
        return
    }

    // With no current user the left side is null, which never equals a non-blank email, so this
    // rejects.
    if (!me?.email.equals(email, ignoreCase = true)) {
        toast(R.string.brasarel_error_unknown_credentials)
        return
    }
    val valid = userRepository.validateEmail(email, password)

    if (!valid) {
        toast(R.string.brasarel_error_unknown_credentials)
        return
    }

    BiometricHelper.status.value = BiometricHelper.ImAppAuthStatus.None
}
