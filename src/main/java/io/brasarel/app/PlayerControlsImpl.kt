/*
 * Drives a Media3 MediaController connected to MediaPlayerService for an activity, turning play,
 * pause, seek, volume and speed requests into controller calls. The controller is built
 * asynchronously when the activity starts and released when it stops. Every command reads the
 * field first and does nothing while no controller is held. getPlaybackInfo gives a snapshot only
 * for the episode that is currently loaded.
 */
package io.brasarel.app

import android.content.ComponentName
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.MoreExecutors
import io.brasarel.app.media.MediaPlayerService
import io.brasarel.app.media.playbackState

class PlayerControlsImpl(private val activity: AppCompatActivity) : PlayerControls {
  /**
   * Set by the listener in init once the async build finishes, and cleared in onStop, so it is
   * null before the first connection and between stop and start.
   */
  private var controller: MediaController? = null
  private lateinit var sessionToken: SessionToken

  init {
    activity.lifecycle.addObserver(
      object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
          // Connects only while no controller is held; onStop releases the held one, so each
          // start connects again.
          if (controller == null) {
            init()
          }
        }

        override fun onStop(owner: LifecycleOwner) {
          controller?.release()
          controller = null
        }
      }
    )
  }

  private fun connectPlayer(controller: MediaController) {
    this.controller = controller
  }

  /**
   * Returns null unless a controller is held and its current item's mediaId parses as a Long equal
   * to id; for example, mediaId "42" with id 42 gives info, while id 7 or mediaId "abc" gives
   * null.
   */
  override fun getPlaybackInfo(id: Long): PlaybackInfo? {
    val controller = controller ?: return null
    val item = controller.currentMediaItem ?: return null
    val episodeId = (item.mediaId.toLongOrNull()) ?: return null
    if (episodeId != id) return null

    return PlaybackInfo(
          episodeId,
          controller.contentPosition,
          controller.duration,
          state = controller.playbackState(),
        )
  }

  override val player: Player? get() = controller

  /**
   * The listener runs on whichever thread completes the future, because of the direct executor; if
   * the build failed, get() rethrows inside the listener and the field stays null.
   */
  fun init() {
    sessionToken = SessionToken(activity, ComponentName(activity, MediaPlayerService::class.java))

    val controllerFuture = MediaController.Builder(activity, sessionToken).buildAsync()

    controllerFuture.addListener(
      { connectPlayer(controllerFuture.get()) },
      MoreExecutors.directExecutor(),
    )
  }

  override fun mute(mute: Boolean) {
    val controller = controller ?: return
    // Volume is either silent or full; unmuting always sets 1.0 rather than any earlier level.
    controller.volume = if (mute) 0.0f else 1.0f
  }

  override fun pause() {
    val controller = controller ?: return
    controller.pause()
  }

  override fun play() {
    val controller = controller ?: return
    controller.play()
  }

  override fun playPause() {
    val controller = controller ?: return
    if (controller.isPlaying) controller.pause() else controller.play()
  }

  override fun prepare() {
    val controller = controller ?: return
    controller.prepare()
  }

  override fun seek(ms: Long) {
    val controller = controller ?: return
    // Relative seek from the current content position with no clamping here; at 30000 ms,
    // seek(-10000) goes to 20000.
    val position = controller.contentPosition
    controller.seekTo(position + ms)
  }

  override fun seekTo(ms: Long) {
    val controller = controller ?: return
    controller.seekTo(ms)
  }

  override fun setMediaItem(mediaItem: MediaItem, position: Long) {
    val controller = controller ?: return
    controller.setMediaItem(mediaItem, position)
  }

  override fun speed(speed: Float) {
    val controller = controller ?: return
    controller.setPlaybackSpeed(speed)
  }

  override fun stop() {
    val controller = controller ?: return
    // Clearing the items after stopping leaves no current item, so getPlaybackInfo returns null
    // for any id afterwards.
    controller.stop()
    controller.clearMediaItems()
  }
}
