/*
 * Moves a profile's arguments to and from a Bundle, with enableCreateChat defaulting to true on
 * both sides. For example, a bundle holding only userId 42 gives (42, true).
 */
package io.brasarel.app.v2.presentation.ui.user

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a user's profile (nav://users/{userId}): whose profile, and whether "Start chat"
 * may open a new chat (false where the profile was opened from that chat: it then goes back).
 */
data class UserProfileFragmentArgs(val userId: Long, val enableCreateChat: Boolean = true) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("userId", userId)
        putBoolean("enableCreateChat", enableCreateChat)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
            bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
            // getLong returns 0 for an absent key, so without this check a missing userId would
            // read as 0.
            require(bundle.containsKey("userId")) { "Required argument \"userId\" is missing" }
            return UserProfileFragmentArgs(bundle.getLong("userId"), bundle.getBoolean("enableCreateChat", true))
        }
    }
}
