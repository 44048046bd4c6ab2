/*
 * Drives each media player of the app directly instead of reaching it through the feed. The tests
 * cover AudioPlayer with its foreground service and notification, two AudioViews that share the
 * one player, the full-screen video player opened by deeplink, the web-based video view and its
 * JavaScript bridge, and the older MediaPlayer's listener ticks. Media comes from the API host's
 * /media path. Every test launches the app first, except the last, which builds its player on the
 * application context.
 */
package io.brasarel.app.media

import android.app.NotificationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import io.brasarel.app.R
import io.brasarel.app.media.data.Track
import io.brasarel.app.media.service.MediaService
import io.brasarel.app.testing.AppTest
import io.brasarel.app.views.AudioView
import io.brasarel.app.views.YoutubePlayerView
import io.brasarel.navigation.Deeplinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import io.brasarel.app.media.player.MediaPlayer as OldMediaPlayer

class MediaPlaybackTest : AppTest() {
    /**
     * For example, media("podcast-12.m4a") gives the host property followed by
     * "/media/podcast-12.m4a".
     */
    private fun media(name: String) = System.getProperty("brasarel.api.host") + "/media/" + name

    /**
     * Views added under android.R.id.content are attached and laid out like the activity's own.
     */
    private fun content() = screen.activity.findViewById<ViewGroup>(android.R.id.content)

    @Test
    fun servicePlaysTheAudioInTheForegroundWithItsNotificationAndPauses() {
        screen.launch()
        // The first argument, 12, is the id that getPosition and getState look up below.
        AudioPlayer.play(AudioPlayer.Audio(12, 3, 1, "Podcast 12", "Team talk", "Audio", null, media("podcast-12.m4a"), 5200))
        // Waiting for the position to pass 1000 makes sure audio is actually advancing, not only
        // that the state has changed.
        screen.waitUntil("playing") { AudioPlayer.state == AudioPlayer.State.Playing && AudioPlayer.getPosition(12) > 1000 }

        // getValue throws if AudioPlayerService was never started, so this line also checks that
        // playing starts the service.
        val service = shadowOf(screen.services.getValue(AudioPlayerService::class.java).get())
        assertFalse(service.isForegroundStopped)
        // The foreground notification must use the app's default notification channel.
        assertEquals(screen.activity.getString(R.string.default_notification_channel_id), service.lastForegroundNotification.channelId)

        AudioPlayer.pause()
        screen.waitUntil("paused") { AudioPlayer.state == AudioPlayer.State.Paused }
        val position = AudioPlayer.getPosition(12)
        screen.idle(1000)
        // After the pause, the position must stay the same over a second of idle time.
        assertEquals(position, AudioPlayer.getPosition(12))
        // Pausing takes the service out of the foreground, but the notification below stays
        // posted.
        assertTrue(service.isForegroundStopped)
        val notifications = shadowOf(screen.activity.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification remains, and its title is the audio's fourth argument.
        assertEquals(listOf("Podcast 12"), notifications.map { it.extras.getCharSequence("android.title").toString() })
    }

    @Test
    fun audioViewReplaysItsFinishedAudioAndGivesWayToAnother() {
        screen.launch()
        // Both views use the same file but have post ids 12 and 13, so the player tells them apart
        // only by id.
        val (first, second) = listOf(12L, 13L).map { id ->
            AudioView(screen.activity).apply { setAudioUrl(Uri.parse(media("podcast-12.m4a"))); setStoryId(3); setPostId(id) }
        }
        // Both views share a vertical LinearLayout so that both are attached at the same time.
        content().addView(LinearLayout(screen.activity).apply { orientation = LinearLayout.VERTICAL; addView(first); addView(second) })
        fun View.playback() = findViewById<ImageView>(R.id.playback)

        first.playback().performClick()
        // The audio plays to its end, which may take up to 30 seconds.
        screen.waitUntil("finished", 30_000) { AudioPlayer.getState(12) == AudioPlayer.State.Finished }
        first.playback().performClick()
        screen.waitUntil("replaying") { AudioPlayer.getState(12) == AudioPlayer.State.Playing }
        // A click on a finished audio starts it again from the beginning, so the position is still
        // under 2000.
        assertTrue(AudioPlayer.getPosition(12) < 2000)

        second.playback().performClick()
        screen.waitUntil("second playing") { AudioPlayer.getState(13) == AudioPlayer.State.Playing }
        // Starting id 13 sets id 12 back to Idle, because only one audio plays at a time.
        assertEquals(AudioPlayer.State.Idle, AudioPlayer.getState(12))
        fun View.icon() = shadowOf(playback().drawable).createdFromResId
        // The icons change asynchronously, so the test polls; createdFromResId compares the
        // drawable's source resource.
        screen.waitUntil("icons follow") { first.icon() == R.drawable.rt_ic_play && second.icon() == R.drawable.rt_ic_pause }
    }

    @Test
    fun videoLinkOpensTheFullScreenPlayerOnTheServedVideo() {
        screen.launch()
        val url = media("clip-launch.mp4")
        // The deeplink carries the video's address; the three numbers are passed as they stand.
        screen.activity.findNavController(R.id.nav_host_fragment).navigate(Deeplinks.VideoPlayer(url, null, 1, 2, 3))
        screen.idle()

        val player = screen.view<PlayerView>("player").player!!
        screen.waitUntil("video playing") { player.isPlaying && player.currentPosition > 500 }
        // The media item loaded by the player must have exactly the address from the deeplink.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The cast to ExoPlayer exposes the decoded video format, which must be "video/avc".
        assertEquals("video/avc", (player as ExoPlayer).videoFormat?.sampleMimeType)
        screen.back()
        // Leaving the screen must release the player.
        assertTrue(player.isReleased)
    }

    @Test
    fun youtubePlayerLoadsItsPageAndFollowsThePageState() {
        screen.launch()
        val view = YoutubePlayerView(screen.activity)
        // The link's last path segment is the video id that getVideoId returns below.
        view.setUrl("https://youtu.be/abcdefghijk")

        val web = shadowOf(view.getWebview())
        // The page is loaded through loadData, and its HTML must define the ready callback of the
        // iframe API.
        assertTrue(web.lastLoadData.data.contains("onYouTubeIframeAPIReady"))
        val bridge = web.getJavascriptInterface("bridge")
        // Calls a bridge method by reflection, the way the page would; single() throws if the name
        // is missing or overloaded.
        fun call(name: String, vararg args: String) = bridge.javaClass.declaredMethods.single { it.name == name }
            .apply { isAccessible = true }.invoke(bridge, *args)
        assertEquals("abcdefghijk", call("getVideoId"))
        // The page may be ready before the view is attached.
        call("onReady")
        // Attaching after onReady must still end with play() being evaluated, so an early ready
        // signal is not lost.
        content().addView(view)
        screen.idle()
        assertEquals("play()", web.lastEvaluatedJavascript)
        call("onStateChange", "1")
        screen.idle()
        // The page state "1" must turn the view's button into the pause icon.
        assertEquals(R.drawable.rt_ic_pause, shadowOf(view.findViewById<ImageView>(R.id.play).drawable).createdFromResId)
    }

    @Test
    fun exoPlayer2MediaPlayerStopsTickingItsListenersOnRelease() {
        // Built on the application context, without launching the app.
        val player = OldMediaPlayer(ApplicationProvider.getApplicationContext())
        var ticks = 0
        player.registerCallback(object : MediaService.MediaListener {
            override fun onChanged(track: Track?, state: OldMediaPlayer.State, progress: Long, duration: Long) { ticks++ }
        })
        screen.idle()
        // Idle time must produce at least one listener call before release.
        assertTrue(ticks > 0)
        player.release()
        val released = ticks
        screen.idle()
        // Once release() has run, more idle time adds no calls.
        assertEquals(released, ticks)
        player.player.release()
    }
}
