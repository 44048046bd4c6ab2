/*
 * Carries the editor's Mode through a Bundle under the key "mode"; toBundle and fromBundle must
 * keep that key in step.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

/** The arguments of the profile-feed editor (screen_profile_feed_edit): what it starts with. */
data class ProfileFeedEditorFragmentArgs(val mode: Mode) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("mode", mode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFeedEditorFragmentArgs {
            // The class loader is set so the Parcelable can be rebuilt as Mode. A missing value
            // fails requireNotNull, and a Parcelable of another type fails the cast.
            bundle.classLoader = ProfileFeedEditorFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val mode = requireNotNull(bundle.getParcelable<Parcelable>("mode") as Mode?) {
                "Required argument \"mode\" is missing"
            }
            return ProfileFeedEditorFragmentArgs(mode)
        }
    }
}
