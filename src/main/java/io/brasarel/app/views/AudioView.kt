package io.brasarel.app.views

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.Util
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import io.brasarel.app.R
import io.brasarel.app.media.AudioPlayer
import io.brasarel.app.media.AudioPlayerService
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.RTAudioPlayerView
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo

/**
 * The audio player of the audio post screen and of the rich-text audio block: the rich-text player
 * view (play/pause, time bar, times) over the app's [AudioPlayer], which plays in the background
 * service. The audio is the one set, or one made from the block's url, picture and ids.
 */
class AudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), AudioContols {

    private val playerView = RTAudioPlayerView(context).also { addView(it) }

    private var audio: AudioPlayer.Audio? = null
    private var mediaInfo: MediaPlaybackInfo? = null
    private var audioUrl: Uri? = null
    private var audioThumb: String? = null
    private var storyId = -1L
    private var postId = -1L
    private var state = AudioPlayer.State.Idle
    private val player = AudioPlayerAsPlayer()

    /** Follows the service's position and duration while shown. */
    private val refresh = object : Runnable {
        override fun run() {
            updateUi()
            handler?.postDelayed(this, 500)
        }
    }

    init {
        // The playback service has no volume control.
        playerView.findViewById<View>(R.id.volume)?.isVisible = false
        playerView.onPlay = {
            playerView.player = player
            player.play()
        }
    }

    /** The audio post's audio, with its stored playback row, whose length shows until it plays. */
    fun setAudio(audio: AudioPlayer.Audio, mediaInfo: MediaPlaybackInfo?) {
        this.audio = audio
        this.mediaInfo = mediaInfo
        updateUi()
    }

    fun setAudioThumb(thumb: String?) {
        audioThumb = thumb
    }

    fun setAudioUrl(url: Uri?) {
        audioUrl = url
    }

    fun setStoryId(id: Long) {
        storyId = id
    }

    fun setPostId(id: Long) {
        postId = id
    }

    private fun audio(): AudioPlayer.Audio? = audio ?: audioUrl?.let { url ->
        AudioPlayer.Audio(postId, storyId, Brasarel.activeChannel, null, null, "Audio", audioThumb, url.toString(), 0L)
    }

    override fun setState(state: AudioPlayer.State): Boolean {
        val changed = this.state != state
        this.state = state
        return changed
    }

    override fun isForThis(audioId: Long?): Boolean = audio()?.id == audioId

    /** Shows the current audio's progress; another audio's view shows play. */
    override fun updateUi() {
        val audio = audio() ?: return
        if (playerView.player == null && AudioPlayer.audioId == audio.id && AudioPlayer.state != AudioPlayer.State.Finished) {
            playerView.player = player
        }
        player.update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AudioPlayer.registerControlView(this)
        handler?.post(refresh)
    }

    override fun onDetachedFromWindow() {
        handler?.removeCallbacks(refresh)
        AudioPlayer.unregisterControlView(this)
        super.onDetachedFromWindow()
    }

    /**
     * The app's audio player seen as a media3 Player, for the rich-text player view: it reads
     * this view's audio from the service's shared state, and plays, pauses and seeks it through
     * [AudioPlayer].
     */
    private inner class AudioPlayerAsPlayer : SimpleBasePlayer(Looper.getMainLooper()) {

        fun update() = invalidateState()

        override fun getState(): State {
            val audio = audio()
            val state = audio?.let { AudioPlayer.getState(it.id) } ?: AudioPlayer.State.Idle
            val builder = State.Builder()
                .setAvailableCommands(
                    Player.Commands.Builder().addAll(
                        COMMAND_PLAY_PAUSE, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
                        COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE
                    ).build()
                )
                .setPlayWhenReady(state == AudioPlayer.State.Playing, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            audio ?: return builder.build()
            val duration = if (AudioPlayer.audioId == audio.id) AudioPlayerService.SharedTrackDuration
            else audio.duration.takeIf { it > 0 } ?: mediaInfo?.duration ?: 0
            val item = MediaItemData.Builder(audio.id)
                .setDurationUs(if (duration > 0) Util.msToUs(duration) else C.TIME_UNSET)
                .build()
            return builder
                .setPlaylist(listOf(item))
                .setCurrentMediaItemIndex(0)
                .setPlaybackState(
                    when (state) {
                        AudioPlayer.State.Idle -> STATE_IDLE
                        AudioPlayer.State.Finished -> STATE_ENDED
                        else -> STATE_READY
                    }
                )
                .setContentPositionMs { AudioPlayer.getPosition(audio.id) }
                .build()
        }

        /** Play starts this audio, plays it again once finished, or resumes it. */
        override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
            val audio = audio() ?: return Futures.immediateVoidFuture()
            when {
                !playWhenReady -> AudioPlayer.pause()
                AudioPlayer.audioId != audio.id -> AudioPlayer.play(audio)
                AudioPlayer.state == AudioPlayer.State.Finished -> AudioPlayer.replay()
                else -> AudioPlayer.play()
            }
            return Futures.immediateVoidFuture()
        }

        override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
            AudioPlayer.seekTo(positionMs)
            return Futures.immediateVoidFuture()
        }
    }
}
