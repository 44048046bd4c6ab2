/*
 * Wraps one ExoPlayer and a PlayerNotificationManager bound to it, and turns player events into
 * the owner's callbacks. setTrack stores the track, then loads and prepares it. After that, play,
 * pause and the seek methods drive the player. Every batch of player events goes through onEvents,
 * which recomputes the coarse State and restarts a main-thread tick that reports position and
 * duration while playing. The notification reads the current track through Description and loads
 * its picture once per thumb URL. release stops the tick and unbinds the notification before
 * freeing the player.
 */
package io.brasarel.lib.media

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerNotificationManager
import coil.Coil
import coil.request.ImageRequest
import io.brasarel.app.R

/**
 * Plays one audio track at a time over a media3 ExoPlayer and keeps its media-style notification
 * (on the app's default channel) up to date. Its owner, the playback service, hears of the
 * notification, the state, the track and the timeline through the callbacks it sets.
 */
class MediaPlayer(private val app: Application) {

    /**
     * id becomes the media item's id as text. thumb serves both as the metadata artwork URI and as
     * the key of the notification picture.
     */
    class Track(
        val id: Long,
        val title: String,
        val subtitle: String?,
        val url: String,
        val thumb: String?
    )

    enum class State { Idle, Paused, Playing, Finished }

    /**
     * Callbacks start as no-ops, so the player works before its owner sets them. The notification
     * listener reads these fields at call time, so a callback set later is used from then on.
     */
    private var onNotificationPosted: (Int, Notification, Boolean) -> Unit = { _, _, _ -> }
    private var onNotificationCancelled: (Int, Boolean) -> Unit = { _, _ -> }
    private var onStateChanged: (State) -> Unit = {}
    /**
     * With the default null, the notification has no tap action.
     */
    private var createPendingIntent: () -> PendingIntent? = { null }
    private var onTrackChanged: (Track) -> Unit = {}
    private var onTimelineChanged: (Long, Long) -> Unit = { _, _ -> }

    private var track: Track? = null
    /**
     * One-entry cache of the last loaded notification picture, keyed by its thumb URL.
     */
    private var artwork: Pair<String, Bitmap>? = null
    /**
     * The state last passed to onStateChanged. It starts as Idle, so a fresh player reports
     * nothing until it leaves idle.
     */
    private var state = State.Idle
    /**
     * Makes release run only once; a second call returns at once.
     */
    private var released = false

    private val handler = Handler(Looper.getMainLooper())

    private val player: ExoPlayer = ExoPlayer.Builder(app)
        .setSeekForwardIncrementMs(SEEK_STEP_MS)
        .setSeekBackIncrementMs(SEEK_STEP_MS)
        .build()

    private val notifications = PlayerNotificationManager.Builder(
        app, NOTIFICATION_ID, app.getString(R.string.default_notification_channel_id)
    )
        .setMediaDescriptionAdapter(Description())
        .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
            override fun onNotificationPosted(id: Int, notification: Notification, ongoing: Boolean) =
                onNotificationPosted.invoke(id, notification, ongoing)

            override fun onNotificationCancelled(id: Int, dismissedByUser: Boolean) =
                onNotificationCancelled.invoke(id, dismissedByUser)
        })
        .build()

    /** Reports the position twice a second while playing. */
    private val tick = object : Runnable {
        override fun run() {
            reportTimeline()
            // Reschedules only while playing, so the loop ends by itself on pause, end or error,
            // and onEvents restarts it.
            if (player.isPlaying) handler.postDelayed(this, TICK_MS)
        }
    }

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // Buffering and ready both map through playWhenReady, so only a change of playback
                // state or of playWhenReady can change State.
                if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                    updateState()
                }
                // Cancelling the pending tick before running it keeps at most one tick queued.
                // Without it, every event batch would start another 500 ms loop.
                handler.removeCallbacks(tick)
                tick.run()
            }
        })
        // From here on the manager posts and updates the notification as the player changes.
        notifications.setPlayer(player)
    }

    fun setOnNotificationPosted(callback: (Int, Notification, Boolean) -> Unit) { onNotificationPosted = callback }
    fun setOnNotificationCancelled(callback: (Int, Boolean) -> Unit) { onNotificationCancelled = callback }
    fun setOnStateChanged(callback: (State) -> Unit) { onStateChanged = callback }
    fun setCreatePendingIntent(create: () -> PendingIntent) { createPendingIntent = create }
    fun setOnTrackChanged(callback: (Track) -> Unit) { onTrackChanged = callback }
    fun setOnTimelineChanged(callback: (Long, Long) -> Unit) { onTimelineChanged = callback }

    /** Loads [track] from its start; it plays once [play] is called. */
    fun setTrack(track: Track) {
        // Set before the media item changes, so the notification's Description already reads the
        // new title and thumb.
        this.track = track
        val metadata = MediaMetadata.Builder()
            .setTitle(track.title)
            .setArtist(track.subtitle)
            .setArtworkUri(track.thumb?.toUri())
            .build()
        // Replaces any item loaded before, so the player only ever holds one track.
        player.setMediaItem(
            MediaItem.Builder().setMediaId(track.id.toString()).setUri(track.url).setMediaMetadata(metadata).build()
        )
        player.prepare()
        onTrackChanged(track)
    }

    fun play() {
        // After stop or a playback error the player sits in STATE_IDLE and must be prepared again
        // before play can load anything.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.play()
    }

    fun pause() = player.pause()

    fun forward() = player.seekForward()

    fun backward() = player.seekBack()

    /** Moves to [position] ms; a position before the start goes to the start. */
    fun seek(position: Int) = player.seekTo(position.coerceAtLeast(0).toLong())

    /**
     * Works from Finished too: the seek leaves the ended state, and play re-prepares if the player
     * was stopped.
     */
    fun replay() {
        player.seekTo(0)
        play()
    }

    /**
     * Returns the player to STATE_IDLE, which updateState reports as Idle; play prepares it again.
     */
    fun stop() = player.stop()

    fun release() {
        if (released) return
        released = true
        // Order matters: the tick is cancelled and the notification manager unbound before the
        // player itself is freed.
        handler.removeCallbacks(tick)
        notifications.setPlayer(null)
        player.release()
    }

    private fun updateState() {
        // Example: buffering with playWhenReady true is Playing, ready with it false is Paused,
        // and STATE_ENDED is Finished whatever playWhenReady says.
        val newState = when (player.playbackState) {
            Player.STATE_IDLE -> State.Idle
            Player.STATE_ENDED -> State.Finished
            else -> if (player.playWhenReady) State.Playing else State.Paused
        }
        // Reports only changes, so repeated events with the same result call onStateChanged once.
        if (newState == state) return
        state = newState
        onStateChanged(newState)
    }

    private fun reportTimeline() {
        // C.TIME_UNSET, as before the track has loaded, becomes -1. Thirty seconds into a 3-minute
        // track this reports (30000, 180000).
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: -1L
        onTimelineChanged(player.currentPosition, duration)
    }

    /** What the notification shows: the track's title, subtitle and picture. */
    private inner class Description : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * Empty text when no track has been set.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence = track?.title.orEmpty()

        override fun getCurrentContentText(player: Player): CharSequence? = track?.subtitle

        /**
         * Asks the owner each time the notification is built.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? = createPendingIntent()

        /**
         * Returns the cached bitmap when the track's thumb matches the last loaded one. Otherwise
         * it starts a Coil load and returns null, so the notification shows without a picture,
         * then hands the bitmap to callback when it arrives.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val thumb = track?.thumb ?: return null
            artwork?.takeIf { it.first == thumb }?.let { return it.second }
            val request = ImageRequest.Builder(app)
                .data(thumb)
                .target { drawable ->
                    val bitmap = drawable.toBitmap()
                    // Stored before the callback, so later notification updates for the same thumb
                    // find it without another load.
                    artwork = thumb to bitmap
                    callback.onBitmap(bitmap)
                }
                .build()
            Coil.imageLoader(app).enqueue(request)
            return null
        }
    }

    /**
     * SEEK_STEP_MS sets the 10-second forward and back steps of the player.
     */
    companion object {
        private const val NOTIFICATION_ID = 38907
        private const val SEEK_STEP_MS = 10_000L
        private const val TICK_MS = 500L
    }
}
