/*
 * Plays audio outside any post screen and checks the mini player on the main screen. The first
 * test plays through an AudioView, checks the service, pauses from the mini player and waits for
 * the stored playback row to agree. The second plays through AudioPlayer itself and follows a tap
 * on the mini player to the audio's post.
 */
package io.brasarel.app.media

import android.view.ViewGroup
import android.widget.ImageView
import io.brasarel.app.R
import io.brasarel.app.auth.waitForDestination
import io.brasarel.app.auth.waitForMain
import io.brasarel.app.feed.FeedTest
import io.brasarel.app.views.AudioView
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class MiniPlayerTest : FeedTest() {

    /**
     * The playback DAO is suspending, so runBlocking waits for it; singleOrNull gives null when
     * there is no row or more than one.
     */
    private fun row(id: Long) = runBlocking {
        GlobalContext.get().get<AppDatabase>().mediaPlaybackDao().getMediaPlaybackInfoByIds(listOf(id)).singleOrNull()
    }

    private val podcast get() = System.getProperty("brasarel.api.host") + "/media/podcast-12.m4a"

    @Test
    fun playingAudioShowsInTheMiniPlayerWhosePausePauses() {
        // The consent layer answered beforehand, so it does not cover the main screen.
        answerConsent("rejected")
        screen.launch()
        screen.tap("Get started")
        // 14 is the demo channel that "Get started" signs into on a first launch.
        screen.waitForMain(14)
        // The audio post's player, as the audio post screen holds it.
        val view = AudioView(screen.activity).apply {
            // Only the first id, 1005, is read back below, through row() and the mini player's
            // text.
            setAudio(AudioPlayer.Audio(1005, 102, 14, "Podcast", "Northwind Podcast", "Audio", null, podcast, 5201), null)
        }
        screen.activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        view.findViewById<ImageView>(R.id.playback).performClick()

        screen.waitFor("Northwind Podcast")
        // A click on the view must have started AudioPlayerService.
        assertTrue(AudioPlayerService::class.java in screen.services)
        assertEquals(MediaPlaybackInfo.State.IS_PLAYING, row(1005)?.state)
        screen.tap("Pause")
        // Both the player's state and the hidden mini player must agree before the test moves on.
        screen.waitUntil("paused") { AudioPlayer.state == AudioPlayer.State.Paused && !screen.has("Northwind Podcast") }
        // The stored row is updated separately from the player's state, so the test waits for it
        // as well.
        screen.waitUntil("paused row") { row(1005)?.state == MediaPlaybackInfo.State.PAUSED }
    }

    @Test
    fun tapOnTheMiniPlayerOpensThePlayingPost() {
        // The consent layer answered beforehand, so it does not cover the main screen.
        answerConsent("rejected")
        signIn("anna@example.com", "anna-pass-1")
        // 10 is the signed-in account's channel, the one PostScreensTest uses.
        AudioPlayer.play(AudioPlayer.Audio(1005, 102, 10, "Podcast", "Northwind Podcast", "Audio", null, podcast, 5201))
        screen.waitFor("Northwind Podcast")
        screen.tap("Northwind Podcast")
        // Tapping the mini player must open the audio detail destination for post 1005.
        screen.waitForDestination(R.id.audioDetailFragment)
        screen.waitFor("Podcast episode 12")
    }
}
