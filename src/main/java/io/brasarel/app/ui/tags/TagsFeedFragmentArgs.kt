/*
 * Carries the tag feed's arguments through a Bundle. toBundle writes the three values under fixed
 * keys, and fromBundle reads them back under the same keys.
 */
package io.brasarel.app.ui.tags

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the tag feed (screen_tags_feed): the channel, the tag and its name. */
data class TagsFeedFragmentArgs(val topicId: Long, val tagId: Long, val tagTitle: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("topicId", topicId)
        putLong("tagId", tagId)
        putString("tagTitle", tagTitle)
    }

    companion object {
        /**
         * A missing key reads as 0 for an id and as an empty title.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TagsFeedFragmentArgs(
            bundle.getLong("topicId"), bundle.getLong("tagId"), bundle.getString("tagTitle").orEmpty()
        )
    }
}
