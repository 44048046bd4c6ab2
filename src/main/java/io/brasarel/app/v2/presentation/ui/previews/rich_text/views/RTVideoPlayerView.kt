/*
 * Shows a thumbnail until a Player is assigned, then drives its own play, mute, fullscreen and
 * seek controls over a media3 PlayerView whose built-in controller is off. Assigning player
 * rebinds the PlayerView and refreshes the controls. While attached, a posted runnable repeats
 * that refresh every second. Fullscreen passes the player to showPlayerDialog and blocks rebinding
 * through isFullscreen until the callback hands it back.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.media3.ui.TimeBar
import coil.Coil
import coil.request.ImageRequest
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.RtViewVideoBinding
import kotlin.properties.Delegates

class RTVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    internal val binding = RtViewVideoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * While isFullscreen is true a new value is stored but neither bound nor shown.
     */
    var player: Player? by Delegates.observable<Player?>(null) { _, _, player: Player? ->
        if (!isFullscreen) {
            binding.playerView.player = player
            updateUI()
        }
    }

    /**
     * Every assignment, null included, enqueues a fresh Coil load into the thumbnail.
     */
    public var artWork: String? by Delegates.observable<String?>(null) { _, _, url ->
        val thumb = binding.thumb
        val request = ImageRequest.Builder(thumb.context)
            .data(url)
            .target(thumb)
            .build()
        Coil.imageLoader(thumb.context).enqueue(request)
    }

    /**
     * True between scrub start and stop, so updateUI leaves the time bar position alone under the
     * user's finger.
     */
    private var scrubbing = false

    /**
     * Called only from playBtn, whose enabled state setPlayAvailable controls.
     */
    var onPlay: () -> Unit = {}

    internal var isFullscreen = false

    // Refreshes the controls once per second while attached
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateUI()
            handler?.postDelayed(this, 1000)
        }
    }

    init {
        binding.playerView.useController = false
        binding.playBtn.setOnClickListener { onPlay() }
        binding.play.setOnClickListener {
            val p = player ?: return@setOnClickListener
            if (p.isPlaying) p.pause() else p.play()
        }

        binding.volume.setOnClickListener {
            val p = player ?: return@setOnClickListener
            // Unmuting always sets 1, so an earlier partial volume is not restored.
            if (p.volume == 0f) p.volume = 1f else p.volume = 0f
        }

        binding.fullscreen.setOnClickListener {
            val p = player ?: return@setOnClickListener
            // player is null while the dialog shows; the dismiss callback sets p back.
            binding.playerView.player = null
            // isFullscreen is still false here, so the observer runs and updateUI shows the
            // overlay.
            player = null
            isFullscreen = true
            showPlayerDialog(context, p) {
                // Must be cleared before player is reassigned, or the observer would skip
                // rebinding.
                isFullscreen = false
                player = p
            }
        }

        binding.timebar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                scrubbing = true
            }
            override fun onScrubMove(timeBar: TimeBar, position: Long) {}
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                scrubbing = false
                // A cancelled scrub skips the seek, and the next refresh moves the bar back.
                if (!canceled) player?.seekTo(position)
            }
        })
    }

    internal fun updateUI() {
        val p = player

        binding.overlay.isVisible = p == null
        binding.controls.isVisible = p != null

        if (p == null) return

        // During buffering the spinner takes the play button's place.
        binding.play.isVisible = p.playbackState != Player.STATE_BUFFERING
        binding.buffering.isVisible = p.playbackState == Player.STATE_BUFFERING

        val playing = p.playWhenReady
        val pos = p.currentPosition
        val dur = p.duration
        val vol = p.volume

        binding.play.setImageResource(
            if (playing) AppResources.drawable.rt_ic_pause
            else AppResources.drawable.rt_ic_play
        )

        binding.volume.setImageResource(
            if (vol == 0f) AppResources.drawable.rt_ic_volume_off
            else AppResources.drawable.rt_ic_volume_on
        )

        // An unknown duration is negative in media3, so the bar keeps its last values.
        if (dur > 0) binding.timebar.setDuration(dur)
        if (dur > 0 && !scrubbing) binding.timebar.setPosition(pos)

        // Playback reached the end: detach the player
        if (pos != 0L && dur == pos) {
            player = null
        }

        // Runs on every refresh, so prepare is retried once a second while the error remains.
        if (p.playerError != null) {
            p.prepare()
        }

        when (p.playbackState) {
            Player.STATE_IDLE -> Log.d("updateUI", "state: STATE_IDLE")
            Player.STATE_BUFFERING -> Log.d("updateUI", "state: STATE_BUFFERING")
            Player.STATE_READY -> Log.d("updateUI", "state: STATE_READY")
            Player.STATE_ENDED -> Log.d("updateUI", "state: STATE_ENDED")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the one-second refresh loop, which onDetachedFromWindow removes.
        handler?.post(updateRunnable)
    }

    override fun onDetachedFromWindow() {
        handler?.removeCallbacks(updateRunnable)
        // Playback stops, but the reference is kept.
        player?.stop()
        super.onDetachedFromWindow()
    }

    fun setPlayAvailable(available: Boolean) {
        // Affects only the overlay button, not the playback controls.
        binding.playBtn.isEnabled = available
    }
}
