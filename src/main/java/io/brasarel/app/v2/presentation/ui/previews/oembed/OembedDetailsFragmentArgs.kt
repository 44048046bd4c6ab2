/*
 * Carries the player's url through a Bundle under the key "url"; reading a bundle without it
 * throws.
 */
package io.brasarel.app.v2.presentation.ui.previews.oembed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the YouTube player screen (oembed_player): the video's url. */
data class OembedDetailsFragmentArgs(val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OembedDetailsFragmentArgs(requireNotNull(bundle.getString("url")))
    }
}
