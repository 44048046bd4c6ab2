/*
 * Parameters can only be set through create, since the constructor is private; the event returns
 * the same Bundle each time.
 */
package io.brasarel.app.analytic.events

import android.os.Bundle
import androidx.core.os.bundleOf
import io.brasarel.app.analytic.core.Event
import io.brasarel.sdk.data.db.tables.ReactionsTable

/** The user reacted to a post: the reaction picked and the one they had before (if any). */
class SendReactionEvent private constructor(private val properties: Bundle) : Event("send_reaction") {
    override fun buildParams(): Bundle = properties

    companion object {
        /**
         * Ids go in as strings; when there was no earlier reaction, the previous key is still put,
         * with a null value.
         */
        fun create(postId: Long, reaction: ReactionsTable.Reaction, previous: ReactionsTable.Reaction?) =
            SendReactionEvent(
                bundleOf("post_id" to postId.toString(), "reaction" to reaction.key, "previous" to previous?.key)
            )
    }
}
