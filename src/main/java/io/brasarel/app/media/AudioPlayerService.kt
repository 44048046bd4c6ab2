/*
 * Runs a background audio player driven by intents: an intent without an action carries a Track to
 * load, and action intents play, pause, seek, skip, replay or stop. A lazily built MediaPlayer
 * reports back through callbacks that start or leave foreground mode and copy state, track id,
 * position and duration into companion fields that other code reads. AudioPlayer.onStateChanged is
 * called after a state or track change so that listeners can re-read those fields. When the
 * notification is cancelled or the task is removed, the player is stopped and released, the
 * service stops itself and the shared fields return to Idle and -1.
 */
package io.brasarel.app.media

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import io.brasarel.lib.media.MediaPlayer

class AudioPlayerService : Service() {

    /**
     * Built on first access, so whichever intent arrives first creates the player and wires all of
     * its callbacks; it is given the application, not the service, as its context.
     */
    private val player by lazy {
        MediaPlayer(application).apply {
            setOnNotificationPosted(this@AudioPlayerService::onNotificationPosted)
            setOnNotificationCancelled(this@AudioPlayerService::onNotificationCancelled)
            setOnStateChanged(this@AudioPlayerService::onStateChanged)
            // Tapping the notification opens the app's launch activity, or an empty Intent if the
            // package has none; FLAG_IMMUTABLE prevents others from filling in or changing the
            // intent.
            setCreatePendingIntent {
                PendingIntent.getActivity(
                    this@AudioPlayerService,
                    0,
                    packageManager.getLaunchIntentForPackage(packageName) ?: Intent(),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
            setOnTrackChanged { track ->
                SharedTrackId = track.id
                // Another track while playing keeps the state: its views and row follow all the same.
                AudioPlayer.onStateChanged()
            }
            setOnTimelineChanged { position, duration ->
                SharedTrackPosition = position
                SharedTrackDuration = duration
            }
        }
    }


    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Every branch returns START_STICKY, so the system may recreate the service after killing it;
     * a recreated service can get a null intent, which reaches the else branch and returns without
     * loading a track.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MediaPlayer", "onStartCommand() called with: intent = ${intent?.action}")
        when (intent?.action) {
            ACTION_PLAY -> player.play()
            ACTION_PAUSE -> player.pause()
            ACTION_FORWARD -> player.forward()
            ACTION_BACKWARD -> player.backward()
            ACTION_STOP -> player.stop()
            ACTION_REPLAY -> player.replay()
            ACTION_SEEK -> {
                // A seek intent without extra_position seeks to 0.
                player.seek(intent?.getIntExtra("extra_position", 0) ?: 0)
            }
            else -> {
                intent ?: return START_STICKY
                start(intent)
            }
        }
        return START_STICKY
    }

    private fun start(intent: Intent) {
        // An intent with neither an action nor an extra_track does nothing.
        val track = intent.getParcelableExtra<Track>("extra_track") ?: return
        Log.d("AudioPlayerService", "start() called with: track = $track")
        // Maps to the library's Track: a null title becomes an empty string, and source is not
        // passed on.
        player.setTrack(
            MediaPlayer.Track(
                track.id,
                track.title ?: "",
                track.subtitle,
                track.url,
                track.thumb
            )
        )

    }

 /**
  * Teardown order is stop, release, stopSelf, then a reset of the shared fields, so that readers
  * afterwards see Idle and -1.
  */
 @SuppressLint("MissingPermission")
    internal fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        Log.d("AudioPlayerService", "dismissedByUser = $dismissedByUser")
        player.stop()
        player.release()
        stopSelf()
        SharedTrackState = AudioPlayer.State.Idle
        SharedTrackId = -1
        SharedTrackDuration = -1L
        SharedTrackPosition = -1L;
    }

    @SuppressLint("MissingPermission")
    internal fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        Log.d("AudioPlayerService", "ongoing = $ongoing")
        // While playback is ongoing the service runs in the foreground with this notification;
        // otherwise it leaves the foreground, and the false argument keeps the notification shown.
        if (ongoing) startForeground(notificationId, notification)
        else stopForeground(false)
    }

    /**
     * Maps each library state to the AudioPlayer.State of the same name, then notifies listeners
     * once the shared field holds the new value.
     */
    internal fun onStateChanged(state: MediaPlayer.State) {
        SharedTrackState = when (state) {
            MediaPlayer.State.Idle -> AudioPlayer.State.Idle
            MediaPlayer.State.Paused -> AudioPlayer.State.Paused
            MediaPlayer.State.Playing -> AudioPlayer.State.Playing
            MediaPlayer.State.Finished -> AudioPlayer.State.Finished
        }
        AudioPlayer.onStateChanged()
    }

    /**
     * Same teardown as a cancelled notification, run when the app's task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        player.stop()
        player.release()
        stopSelf()
        SharedTrackState = AudioPlayer.State.Idle
        SharedTrackId = -1
        SharedTrackDuration = -1L
        SharedTrackPosition = -1L;
    }

    companion object {
        private const val ID = 38906
        /**
         * Action strings matched in onStartCommand; each factory below builds an explicit intent
         * to this service carrying one of them.
         */
        private const val ACTION_FORWARD = "com.buzz09.media.forward"
        private const val ACTION_BACKWARD = "com.buzz09.media.backward"
        private const val ACTION_PAUSE = "com.buzz09.media.pause"
        private const val ACTION_PLAY = "com.buzz09.media.play"
        private const val ACTION_REPLAY = "com.buzz09.media.replay"
        private const val ACTION_STOP = "com.buzz09.media.stop"
        private const val ACTION_SEEK = "com.buzz09.media.seek"

        /**
         * Sets no action, so onStartCommand takes the else branch and reads the track from
         * extra_track.
         */
        fun startIntent(context: Context, track: Track): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                putExtra("extra_track", track)
            }
        }

        fun stopIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_STOP)
            }
        }

        fun playIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_PLAY)
            }
        }

        fun replayIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_REPLAY)
            }
        }

        fun pauseIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_PAUSE)
            }
        }

        /**
         * position is read back under extra_position by the ACTION_SEEK branch.
         */
        fun seekIntent(context: Context, position: Int): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_SEEK)
                putExtra("extra_position", position)
            }
        }

        fun forwardIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_FORWARD)
            }
        }

        fun backwardIntent(context: Context): Intent {
            return Intent(context, AudioPlayerService::class.java).apply {
                setAction(ACTION_BACKWARD)
            }
        }

        /**
         * Shared state set by this service's callbacks and reset to these defaults on teardown; -1
         * marks no track, position or duration.
         */
        var SharedTrackState: AudioPlayer.State = AudioPlayer.State.Idle
        var SharedTrackId: Long = -1
        var SharedTrackDuration: Long = -1
        var SharedTrackPosition: Long = -1
    }
}
