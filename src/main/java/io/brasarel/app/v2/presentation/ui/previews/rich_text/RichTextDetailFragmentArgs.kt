/*
 * Rebuilds the rich-text screen's arguments from a Bundle. Missing story and chat ids become -1,
 * while itemId must be present as a Long.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the rich-text post screen: the post (itemId) of a story, or of a chat. */
data class RichTextDetailFragmentArgs(
    val storyId: Long,
    val chatId: Long,
    val itemId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RichTextDetailFragmentArgs(
            bundle.getLong("storyId", -1L),
            bundle.getLong("chatId", -1L),
            requireNotNull(bundle.get("itemId") as Long?) { "itemId is missing" },
        )
    }
}
