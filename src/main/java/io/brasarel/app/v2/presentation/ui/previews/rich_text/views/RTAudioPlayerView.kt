/*
 * An inline audio control with play/pause, mute and a seekable time bar for an optional Player.
 * While attached to a window, a runnable refreshes the UI about every 160 ms, and each change of
 * player triggers an immediate refresh. A drag on the time bar freezes position updates until
 * release, then seeks. When playback reaches its end, the player is cleared, and the play button
 * then calls onPlay instead.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.views

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.TimeBar
import io.brasarel.app.R as AppResources
import io.brasarel.app.databinding.RtViewAudioBinding
import kotlin.properties.Delegates

class RTAudioPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    private val binding = RtViewAudioBinding.inflate(LayoutInflater.from(context), this, true)

    var player by Delegates.observable<Player?>(null) { _, _, _ -> updateUI() }

    private var scrubbing = false


    /**
     * Called by the play button only while no player is set, so the host can create or attach one.
     */
    var onPlay: () -> Unit = {}


    // Refreshes the UI periodically while attached to a window
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateUI()
            // The handler is null once the view is detached, so the loop ends then.
            handler?.postDelayed(this, 160)
        }
    }

    init {
        binding.playback.setOnClickListener {
            player?.let { player ->
                if (player.isPlaying) player.pause()
                else player.play()
            } ?: run { onPlay() }
        }

        binding.volume.setOnClickListener {
            player?.let { player ->
                player.volume =
                    if (player.volume == 0.0f) 1.0f
                    else 0.0f
            }
        }

        binding.timebar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                scrubbing = true
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // formatElapsedTime takes seconds, so a position of 65500 ms becomes 65 s and
                // shows as 01:05.
                binding.playbackTime.text = DateUtils.formatElapsedTime(position / 1000)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                scrubbing = false
                if (!canceled) {
                    player?.seekTo(position)
                }
            }
        })
    }

    internal fun updateUI() {
        val isPlaying = player?.isPlaying ?: false
        val position = player?.currentPosition ?: 0L
        val duration = player?.duration ?: 0L
        val volume = player?.volume ?: 1.0f

        binding.timebar.isEnabled = player != null

        binding.playback.setImageResource(
            if (!isPlaying) AppResources.drawable.rt_ic_play
            else AppResources.drawable.rt_ic_pause
        )

        binding.volume.setImageResource(
            if (volume == 0.0f) AppResources.drawable.rt_ic_volume_off
            else AppResources.drawable.rt_ic_volume_on
        )

        // Media3 reports an unknown duration as a negative value, which leaves the duration and
        // position untouched.
        if (duration >= 0L) {
            binding.timebar.setDuration(duration)
            binding.playbackDuration.text = DateUtils.formatElapsedTime(duration / 1000)
        }

        // While the user drags, the thumb and the elapsed-time label are not overwritten by the
        // playing position.
        if (duration >= 0L && !scrubbing) {
            binding.timebar.setPosition(position)
            binding.playbackTime.text = DateUtils.formatElapsedTime(position / 1000)
        }

        // Clearing the player runs updateUI again through the observable, disabling the time bar
        // and showing the play icon.
        if (position != 0L && duration == position) {
            player = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler?.post(updateRunnable)
    }

    override fun onDetachedFromWindow() {
        handler?.removeCallbacks(updateRunnable)
        // Playback stops when the view leaves the window, but the player reference is kept.
        player?.stop()
        super.onDetachedFromWindow()
    }
}
