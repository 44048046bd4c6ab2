/*
 * Analytics event named click_open_mix whose parameter bundle is filled once, at construction,
 * with the active channel, the story id and the story name trimmed by trimTo(99).
 */
package io.brasarel.app.analytic.events

import android.os.Bundle
import androidx.core.os.bundleOf
import io.kit.base.extentions.trimTo
import io.brasarel.app.analytic.core.Event
import io.brasarel.sdk.Brasarel

class OpenStoryEvent(storyId: Long, storyName: String) :
    Event("click_open_mix") {

    private val properties = bundleOf()

    override fun buildParams(): Bundle = properties

    init {
        properties.putString("channel_id", Brasarel.activeChannel.toString())
        properties.putString("story_id", storyId.toString())
        properties.putString("story_name", storyName.trimTo(99))
        // The same id and name are written again under mix keys, so each value is sent under both
        // the story and the mix names.
        properties.putString("mix_id", storyId.toString())
        properties.putString("mix_title", storyName.trimTo(99))
    }
}
