/*
 * Wraps a lazily built ExoPlayer that plays one track at a time, maps its playback states onto the
 * State enum and pushes progress to registered listeners. A coroutine on the main dispatcher ticks
 * every 100 ms from construction until release cancels its job. Each tick reads the player, so the
 * first tick creates it if nothing touched it earlier. setTrack stores the track and prepares a
 * paused source, play and pause only toggle playWhenReady, and PlayerListener turns the resulting
 * callbacks into state.
 */
package io.brasarel.app.media.player

import android.app.Application
import android.net.Uri

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import io.brasarel.sdk.LOG
import io.brasarel.app.media.data.Track
import io.brasarel.app.media.service.MediaService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaPlayer constructor(
    val app: Application
) {

    enum class State {
        Stopped,
        Prepating,
        Buffering,
        Playing,
        Paused
    }

    private var track: Track? = null
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    var state: State = State.Stopped


    private val mediaListners: MutableList<MediaService.MediaListener> = ArrayList()
    private val trackSelector = DefaultTrackSelector(app)

    init {
        // Push playback progress to listeners every 100 ms
        scope.launch {
            while (true) {
                delay(100)
                updateCallbacks()
            }
        }
    }

    val player: ExoPlayer by lazy { createPlayerInstance() }

    private fun createPlayerInstance(): ExoPlayer {
        return ExoPlayer.Builder(app).build().apply {
            addListener(PlayerListener())
        }
    }

    inner class PlayerListener: Player.Listener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // For example, buffering with playWhenReady false gives Prepating and with true gives
            // Buffering, READY splits the same way into Playing or Paused, and both IDLE and ENDED
            // map to Stopped.
            state = when (playbackState) {
                Player.STATE_IDLE -> State.Stopped
                Player.STATE_BUFFERING -> {
                    if(!playWhenReady) State.Prepating
                    else State.Buffering
                }
                Player.STATE_READY -> {
                    if(playWhenReady) State.Playing
                    else State.Paused
                }
                Player.STATE_ENDED -> State.Stopped
                else -> throw IllegalStateException("Unknown State")
            }
            LOG.d("MediaPlayer", "onPlayerStateChanged (playWhenReady:$playWhenReady, state:$state )")
        }
    }

    private fun updateCallbacks() {
        mediaListners.forEach {
            // Track stays null until setTrack is called, so listeners get a null track on ticks
            // before that.
            it.onChanged(track, state, player.contentPosition, player.duration)
        }
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun play() {
        player.playWhenReady = true
    }

    fun registerCallback(callback: MediaService.MediaListener) {
        mediaListners.add(callback)
    }

    fun seekBy(duration: Long) {
        // This is a relative seek, so a negative duration moves backward: at 30000 ms,
        // seekBy(-10000) lands on 20000.
        player.seekTo(player.currentPosition + duration)
    }

    fun seekTo(duration: Long) {
        player.seekTo(duration)
    }

    fun setTrack(track: Track) {
        this.track = track
        val uri = Uri.parse(track.url)
        // A URL ending in .m3u8 gets an HLS source, and any other URL is played as a progressive
        // stream. Both use a data source factory with the package name as user agent.
        val mediaSource = if(track.url.endsWith(".m3u8")) {
            val dataSourceFactory = DefaultDataSourceFactory(app, app.packageName, null)
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        }else {
            val dataSourceFactory = DefaultDataSourceFactory(app, app.packageName, null)
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        }
        // Cleared before prepare so a new track loads paused and only starts once play is called.
        player.playWhenReady = false
        player.prepare(mediaSource)
    }

    fun unregisterCallback(callback: MediaService.MediaListener) {
        mediaListners.remove(callback)
    }

    fun release() {
        // Ends the progress ticks.
        job.cancel()
    }

    fun stop() {

    }

}
