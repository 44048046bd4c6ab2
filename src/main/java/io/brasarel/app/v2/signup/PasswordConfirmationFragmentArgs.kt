package io.brasarel.app.v2.signup

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Navigation arguments of the password step: the e-mail the password went to, and the name given
 * at registration.
 */
data class PasswordConfirmationFragmentArgs(
    val userName: String,
    val userEmail: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordConfirmationFragmentArgs {
            bundle.classLoader = PasswordConfirmationFragmentArgs::class.java.classLoader
            val userName = requireNotNull(bundle.getString("userName")) { "Required argument \"userName\" is missing" }
            val userEmail = requireNotNull(bundle.getString("userEmail")) { "Required argument \"userEmail\" is missing" }
            return PasswordConfirmationFragmentArgs(userName, userEmail)
        }
    }
}
