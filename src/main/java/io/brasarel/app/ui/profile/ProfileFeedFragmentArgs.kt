/*
 * The profile feed's arguments round-trip through a bundle under the single userId key.
 */
package io.brasarel.app.ui.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the profile feed screen (screen_profile_feed): whose feed it shows. */
data class ProfileFeedFragmentArgs(val userId: Long) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("userId", userId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFeedFragmentArgs {
            bundle.classLoader = ProfileFeedFragmentArgs::class.java.classLoader
            // The check is on the key and not the value, because getLong returns 0 for a missing
            // key, which would otherwise pass as a user id.
            require(bundle.containsKey("userId")) { "Required argument \"userId\" is missing" }
            return ProfileFeedFragmentArgs(bundle.getLong("userId"))
        }
    }
}
