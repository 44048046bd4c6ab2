/*
 * Collapsible player bar that shows one audio track and turns taps, seek-bar drags and a slide
 * fraction into calls on AudioPlayer. setTrack binds the track and its artwork. While the view is
 * attached, a 500 ms loop in updateProgress reads the track's state and position from AudioPlayer
 * and redraws the time bar, labels and icons. setState stores the state it is given, and the
 * play/pause tap reads that stored state to decide between pausing and playing. setSlide fades
 * between the compact preview row and the expanded controls.
 */
package io.brasarel.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.util.Util

import io.brasarel.app.R
import io.brasarel.app.media.AudioPlayer
import io.brasarel.app.media.data.Track
import io.brasarel.app.media.player.MediaPlayer
import io.brasarel.app.media.service.MediaService

import java.util.Formatter
import java.util.Locale

class FloatingAudioPlayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MediaService.MediaListener, AudioContols {

    /**
     * Set by setTrack and null until then; while it is null, mTrackId is 0 and a play tap starts
     * nothing.
     */
    private var mTrack: AudioPlayer.Audio? = null

    /**
     * Shared by every time label: Util.getStringForTime clears this buffer and returns a fresh
     * String on each call.
     */
    private val mFormatterBuilder = StringBuilder()

    private val mFormatter = Formatter(mFormatterBuilder, Locale.getDefault())

    private lateinit var mTrackImage: ImageView
    private lateinit var mTrackTitle: TextView
    private lateinit var mTrackPreviewDuration: TextView
    private lateinit var mTrackDescription: TextView
    private lateinit var mTrackPreviewPlayPause: ImageView
    private lateinit var mTrackPreviewCollapse: ImageView

    private lateinit var mTrackPlayPause: ImageView
    private lateinit var mTrackBackward: ImageView
    private lateinit var mTrackForward: ImageView
    private lateinit var mTrackTimebar: SeekBar
    private lateinit var mTrackPosition: TextView
    private lateinit var mTrackDuration: TextView

    /**
     * Last state given to setState; it picks the icon and decides whether a tap pauses or plays.
     */
    private var mState = AudioPlayer.State.Idle

    private val mTrackId: Long
        get() = mTrack?.id ?: 0

    var onExpand: (() -> Unit)? = null

    var onCollapce: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_floating_player, this)

        mTrackImage = findViewById(R.id.trackPreview)
        mTrackTitle = findViewById(R.id.trackTitle)
        mTrackPreviewDuration = findViewById(R.id.trackPreviewDuration)
        mTrackDescription = findViewById(R.id.trackDescription)
        mTrackPreviewPlayPause = findViewById(R.id.trackPreviewPlayPauseBtn)
        mTrackPreviewCollapse = findViewById(R.id.trackPreviewCallapseBtn)

        mTrackPlayPause = findViewById(R.id.trackPlayPause)
        mTrackBackward = findViewById(R.id.trackBackward)
        mTrackForward = findViewById(R.id.trackForward)

        mTrackTimebar = findViewById(R.id.trackTimebar)
        mTrackPosition = findViewById(R.id.trackPosition)
        mTrackDuration = findViewById(R.id.trackDuration)

        // Starts collapsed, with the preview play/pause and duration fully shown and the collapse
        // button and description hidden.
        setSlide(0f)

        mTrackPreviewPlayPause.setOnClickListener {
            onExpand?.invoke()
            onPlayPauseClick()
        }
        mTrackPlayPause.setOnClickListener {
            onPlayPauseClick()
        }
        mTrackPreviewCollapse.setOnClickListener {
            onCollapce?.invoke()
        }
        mTrackBackward.setOnClickListener {
            onBackwardClick()
        }
        mTrackForward.setOnClickListener {
            onForwardClick()
        }
        mTrackTimebar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // updateProgress also sets progress from code, and passing those changes on would
                // make the player seek to its own position every half second.
                if (fromUser)
                    onSeekTo(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        // A listener makes the layout clickable, so taps on its empty areas stop here and do not
        // reach the views underneath.
        setOnClickListener {

        }
    }

    /**
     * Moves ten seconds back from this track's position, for example from 65 000 ms to 55 000 ms.
     */
    private fun onBackwardClick() {
        AudioPlayer.seekTo(AudioPlayer.getPosition(mTrackId) - 10_000L)
    }

    private fun onForwardClick() {
        AudioPlayer.seekTo(AudioPlayer.getPosition(mTrackId) + 10_000L)
    }

    /**
     * The player pauses only when the stored state is Playing. If the player holds a different
     * audio, for example id 5 while this view shows id 7, this track is started. If the player's
     * state is Finished it replays, and in any other case it resumes.
     */
    private fun onPlayPauseClick() {
        if (mState == AudioPlayer.State.Playing) {
            AudioPlayer.pause()
        } else {
            when {
                AudioPlayer.audioId != mTrackId -> {
                    val track = mTrack ?: return
                    AudioPlayer.play(track)
                }
                AudioPlayer.state == AudioPlayer.State.Finished ->
                    AudioPlayer.replay()
                else ->
                    AudioPlayer.play()
            }
        }
    }

    private fun onSeekTo(to: Long) {
        AudioPlayer.seekTo(to)
    }

    private fun setPlaying(playing: Boolean) {
        val playPauseId = if (playing) R.drawable.ic_pause else R.drawable.ic_play_arrow
        mTrackPreviewPlayPause.setImageResource(playPauseId)
        mTrackPlayPause.setImageResource(playPauseId)
    }

    /**
     * Re-arms itself, so it runs every 500 ms while a handler exists. Removing the pending
     * callback first keeps a single loop running. With position 65 000 and duration 180 000, the
     * labels read 01:05 and 03:00 and the preview reads 01:05/03:00.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress() {
        setState(AudioPlayer.getState(mTrackId))
        val position = AudioPlayer.getPosition(mTrackId)
        val duration = mTrack?.duration ?: 0

        mTrackTimebar.max = duration.toInt()
        mTrackTimebar.progress = position.toInt()

        val positionText = Util.getStringForTime(mFormatterBuilder, mFormatter, position)
        val durationText = Util.getStringForTime(mFormatterBuilder, mFormatter, duration)
        mTrackPosition.text = positionText
        mTrackDuration.text = durationText

        mTrackPreviewDuration.text = "$positionText/$durationText"

        handler?.removeCallbacks(mUpdateCallback)
        handler?.postDelayed(mUpdateCallback, 500)
    }

    /**
     * Initialized after the init block, so it is still null while init runs and the loop must not
     * start from there.
     */
    private val mUpdateCallback = Runnable {
        updateProgress()
    }

    /**
     * With no track bound, this matches only a null id.
     */
    override fun isForThis(audioId: Long?) = mTrack?.id == audioId

    /**
     * The handler exists once the view is attached, and the first refresh comes after 500 ms.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AudioPlayer.registerControlView(this)
        handler.postDelayed(mUpdateCallback, 500)
    }

    /**
     * Cancelling the pending refresh stops the loop once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AudioPlayer.unregisterControlView(this)
        handler.removeCallbacks(mUpdateCallback)
    }

    /**
     * Above 0.5, the collapse button and description fade in as (slide - 0.5) * 2, so 0.75 gives
     * 0.5. Otherwise the preview controls fade as 1 - slide * 2, so 0.25 gives 0.5. At exactly 0.5
     * everything sits at alpha 0.
     */
    fun setSlide(slide: Float) {
        if (slide > 0.5f) {
            mTrackPreviewCollapse.apply {
                alpha = (slide - 0.5f) * 2
                visibility = View.VISIBLE
            }
            mTrackDescription.apply {
                alpha = (slide - 0.5f) * 2
                visibility = View.VISIBLE
            }
            mTrackPreviewPlayPause.apply {
                alpha = 0f
                visibility = View.GONE
            }
            mTrackPreviewDuration.apply {
                alpha = 0f
                visibility = View.INVISIBLE
            }
        } else {
            mTrackPreviewCollapse.apply {
                alpha = 0f
                visibility = View.GONE
            }
            mTrackDescription.apply {
                alpha = 0f
                visibility = View.INVISIBLE
            }
            mTrackPreviewPlayPause.apply {
                alpha = 1 - slide * 2
                visibility = View.VISIBLE
            }
            mTrackPreviewDuration.apply {
                alpha = 1 - slide * 2
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns whether the state changed, and redraws the icons in both cases.
     */
    override fun setState(state: AudioPlayer.State): Boolean {
        val changed = mState != state
        mState = state
        setPlaying(mState == AudioPlayer.State.Playing)
        return changed
    }

    /**
     * A null or empty title shows as Audio. The placeholder loads as a thumbnail request, so it
     * shows until track.thumb arrives. The time labels reset to zero, while the time bar is left
     * for updateProgress.
     */
    fun setTrack(track: AudioPlayer.Audio) {
        mTrack = track

        mTrackTitle.text = if (track.title.isNullOrEmpty()) "Audio" else track.title
        mTrackDescription.text = track.subtitle

        Glide.with(this)
                .load(R.drawable.ic_audiotrack_placeholder)
                .let { builder ->
                    Glide.with(this)
                            .load(track.thumb)
                            .apply(RequestOptions().centerCrop())
                            .thumbnail(builder)
                }
                .into(mTrackImage)

        val position = 0L
        val duration = track.duration

        val positionText = Util.getStringForTime(mFormatterBuilder, mFormatter, position)
        val durationText = Util.getStringForTime(mFormatterBuilder, mFormatter, duration)
        mTrackPosition.text = positionText
        mTrackDuration.text = durationText
    }

    @SuppressLint("SetTextI18n")
    override fun onChanged(track: Track?, state: MediaPlayer.State, progress: Long, duration: Long) {
    }

    override fun updateUi() {
        setPlaying(mState == AudioPlayer.State.Playing)
    }

}
