/*
 * Reads the post's id, its story's id and its channel once, at construction, and stores each as a
 * string.
 */
package io.brasarel.app.analytic.events.content

import android.os.Bundle
import androidx.core.os.bundleOf
import io.brasarel.app.analytic.core.Event
import io.brasarel.sdk.data.db.tables.PostTable

/** A post opened full screen from its card. */
class CardView(post: PostTable) : Event("card_view") {
    private val properties = bundleOf(
        "post_id" to post.id.toString(),
        "story_id" to post.story.id.toString(),
        "channel_id" to post.channel.toString(),
    )

    override fun buildParams(): Bundle = properties
}
