/*
 * Reads the passcode screen's arguments back from a navigation bundle; both keys must be present.
 */
package io.brasarel.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the passcode screen: the credentials the passcode completes. */
data class TwoFAVerificationScreenArgs(
    val email: String,
    val password: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoFAVerificationScreenArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = TwoFAVerificationScreenArgs::class.java.classLoader
            // A missing or null email throws IllegalArgumentException with this message rather
            // than building the arguments with an empty value; the same holds for password below.
            val email = requireNotNull(bundle.getString("email")) { "Required argument \"email\" is missing" }
            val password = requireNotNull(bundle.getString("password")) { "Required argument \"password\" is missing" }
            return TwoFAVerificationScreenArgs(email, password)
        }
    }
}
