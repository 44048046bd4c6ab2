/*
 * Opens the feed's audio post from its card, plays the post's audio there, then translates the
 * text and shows the original again.
 */
package io.brasarel.app.posts

import io.brasarel.app.R
import io.brasarel.app.media.AudioPlayer
import org.junit.Assert.assertEquals
import org.junit.Test

class AudioPostTest : PostScreensTest() {

    @Test
    fun audioCardOpensThePostWhosePlayerPlaysItsAudioAndWhoseTextTranslates() {
        openFeed()
        tapIn(card(1005), "caption")
        screen.waitFor("Podcast episode 12")
        assertEquals("Our podcast about work and life at Northwind.", screen.text("text"))
        screen.view<android.view.View>("playerAudio").findViewById<android.view.View>(R.id.playback).performClick()
        // The audio must really advance past 500, within 20 seconds, before the translation is
        // tried.
        screen.waitUntil("playing", 20_000) { AudioPlayer.getState(1005) == AudioPlayer.State.Playing && AudioPlayer.getPosition(1005) > 500 }

        screen.tap("Translate")
        // The translated title carries an "[en]" prefix, so it differs from the original.
        screen.waitFor("[en] Podcast episode 12")
        screen.tap("Show original")
        screen.waitFor("Podcast episode 12")
    }
}
