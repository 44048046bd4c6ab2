/*
 * Creates one MediaSession around an ExoPlayer when the service starts and hands that same session
 * to every controller; both are released in onDestroy.
 */
package io.brasarel.app.media

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

/**
 * The media session service that PlayerControlsImpl's controller connects to: one ExoPlayer in a
 * media session, released with the service.
 */
class MediaPlayerService : MediaSessionService() {
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        session = MediaSession.Builder(this, ExoPlayer.Builder(this).build()).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        session?.run {
            // Releasing the session does not release its player, so the player is released
            // explicitly first.
            player.release()
            release()
        }
        // Cleared so that onGetSession returns null after the service is destroyed.
        session = null
        super.onDestroy()
    }
}

/** The player's state in the app's terms: ended is Finished, a loaded item Playing or Paused. */
fun Player.playbackState(): AudioPlayer.State = when (playbackState) {
    // Buffering and ready both fall to the last branch, so buffering with playWhenReady counts as
    // Playing.
    Player.STATE_IDLE -> AudioPlayer.State.Idle
    Player.STATE_ENDED -> AudioPlayer.State.Finished
    else -> if (playWhenReady) AudioPlayer.State.Playing else AudioPlayer.State.Paused
}
