/*
 * Copies the channel's id, as a string, and its name into a Bundle once, at construction, and
 * returns that same Bundle each time.
 */
package io.brasarel.app.analytic.events

import android.os.Bundle
import androidx.core.os.bundleOf
import io.brasarel.app.analytic.core.Event
import io.brasarel.sdk.domain.entity.Channel

/** The user entered a channel. */
class SwitchChannelEvent(channel: Channel) : Event("switch_channel") {
    private val properties = bundleOf("channel_id" to channel.id.toString(), "channel_name" to channel.name)

    override fun buildParams(): Bundle = properties
}
