/*
 * Captures the three ids as decimal strings when the event is made; buildParams returns that same
 * Bundle each time.
 */
package io.brasarel.app.analytic.events.content

import android.os.Bundle
import androidx.core.os.bundleOf
import io.brasarel.app.analytic.core.Event

/** A post's link shared from its card. */
class CardShare(postId: Long, storyId: Long, channelId: Long) : Event("card_share") {
    private val properties = bundleOf(
        "post_id" to postId.toString(),
        "story_id" to storyId.toString(),
        "channel_id" to channelId.toString(),
    )

    override fun buildParams(): Bundle = properties
}
