/*
 * Plays one video, taken from the URL in the navigation arguments, in a full-screen player.
 * onCreate creates the ExoPlayer lazily, attaches it to the view and starts playback. A coroutine
 * then polls the playback state to show or hide the buffering spinner. The inner listener handles
 * playback errors. Lifecycle callbacks pause the view and player, and release the player on
 * destroy.
 */
package io.brasarel.video_player

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.SampleQueueMappingException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.navigation.navArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerActivity : AppCompatActivity(R.layout.lib_vp_activity_player) {

    /**
     * Supplies videoUrl, which is read once in onCreate to build the media item.
     */
    private val args by navArgs<VideoPlayerActivityArgs>()

    private val playerView : PlayerView by lazy { findViewById(R.id.player) }

    private val playerController : PlayerControlView by lazy { findViewById(R.id.exo_controller) }

    /**
     * Created on first access in onCreate, after super.onCreate has inflated the layout. Building
     * it also creates trackSelector, so the player and the error listener share that one instance.
     */
    private val player : ExoPlayer by lazy { createPlayer() }


    private val buffering : View by lazy { findViewById(R.id.progress) }

    val trackSelector by lazy {
        DefaultTrackSelector(this)
    }



    private fun createPlayer(): ExoPlayer {
        // The movie attributes set here are overwritten by the AudioAttributes.DEFAULT call in
        // onCreate, which runs later. The true flag lets the player manage audio focus.
        return ExoPlayer.Builder(this).setTrackSelector(trackSelector).build().apply {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
            addListener(PlayerListener())
            setAudioAttributes(audioAttributes, true)
        }

    }

    private fun updateUI() {
        Log.d("updateUI", "updateUI() called")
        // The spinner shows only in STATE_BUFFERING. Idle, ready and ended all hide it.
        buffering.visibility = if (player.playbackState == Player.STATE_BUFFERING){
            View.VISIBLE
        } else View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("updateUI", "updateUI() called")
        super.onCreate(savedInstanceState)


        player.setAudioAttributes(AudioAttributes.DEFAULT, true)
        playerView.player = player
        playerController.setShowNextButton(false)
        playerController.setShowPreviousButton(false)
        val media = MediaItem.fromUri(args.videoUrl)
        player.setMediaItem(media)
        player.prepare()
        player.play()

        // Polls the player state to keep the buffering indicator in sync
        lifecycleScope.launch {

            // Loops until lifecycleScope is cancelled when the activity is destroyed. Cancellation
            // takes effect at the delay call.
            while (true){
                // An exception from updateUI is dropped, so one failed tick does not end the loop.
                runCatching {
                    updateUI()
                }
                // Checks about six times a second.
                delay(160)
            }

        }

    }

    override fun onPause() {
        super.onPause()
        playerView.onPause()
        // onResume does not call play, so playback stays paused after the activity returns.
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }


    private inner class PlayerListener : Player.Listener {
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            super.onAvailableCommandsChanged(availableCommands)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only this cause is handled: it disables the renderer at index 1 and prepares again.
            // Every other error is logged and shown; the player stays stopped.
            if (error.cause is SampleQueueMappingException) {
                val disableParameters = this@VideoPlayerActivity
                    .trackSelector
                    .buildUponParameters()
                    .setRendererDisabled(1, true)
                // The new parameters are built from the current ones, so earlier settings are
                // kept. prepare then reloads the same media item with that renderer off.
                trackSelector.setParameters(disableParameters)

                player.prepare();

                Log.d("PlayerListener", "onPlayerError() called with: error = $error", error)

            } else {
                Log.e("PlayerListener", "onPlayerError() called with: error = $error", error)
                Toast.makeText(this@VideoPlayerActivity, R.string.error_unknown_error, Toast.LENGTH_LONG).show()
            }


        }
    }

}
