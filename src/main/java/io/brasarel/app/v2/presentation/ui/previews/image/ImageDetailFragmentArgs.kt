/*
 * Reads the gallery screen's arguments from a Bundle, where only itemId has no fallback.
 */
package io.brasarel.app.v2.presentation.ui.previews.image

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the gallery post screen: the post (itemId) of a story, or of a chat when storyId is -1, the title the
 * screen shows and whether it shows the bottom bar.
 */
data class ImageDetailFragmentArgs(
    val storyId: Long,
    val chatId: Long,
    val itemId: Long,
    val title: String,
    val showBottomBar: Boolean,
) : NavArgs {
    companion object {
        /**
         * Missing storyId and chatId give -1, a missing title gives an empty string and a missing
         * showBottomBar gives true. itemId has to be a Long, or the read throws.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ImageDetailFragmentArgs(
            bundle.getLong("storyId", -1L),
            bundle.getLong("chatId", -1L),
            requireNotNull(bundle.get("itemId") as Long?) { "itemId is missing" },
            bundle.getString("title") ?: "",
            bundle.getBoolean("showBottomBar", true),
        )
    }
}
