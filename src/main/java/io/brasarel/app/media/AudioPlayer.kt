/*
 * Commands go to AudioPlayerService as intents through startService, and the current id, state,
 * position and duration are read back from the service's shared fields. On each change that the
 * service reports through onStateChanged, the registered control views are refreshed. The last
 * started audio's playback row is then written on a single-threaded IO scope, so rows land in the
 * order of the changes.
 */
package io.brasarel.app.media

import android.content.Context
import android.content.Intent
import io.brasarel.app.views.AudioContols
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The app's audio player: plays one [Audio] at a time in [AudioPlayerService], which it drives with
 * the service's intents, and answers from the service's shared state. Control views register to be
 * told when the playing audio or its state changes. The audio it played last has its playback row
 * (MediaPlaybackDao): IS_PLAYING while it plays, PAUSED otherwise, every other row PAUSED.
 */
object AudioPlayer {

    enum class State { Idle, Paused, Playing, Finished }

    /** An audio to play; [id] is the post's id, [post] the post when the caller has it. */
    class Audio(
        val id: Long,
        val storyId: Long,
        val channel: Long,
        val title: String?,
        val subtitle: String?,
        val type: String,
        val thumb: String?,
        val url: String,
        val duration: Long,
        val post: PostTable? = null,
    )

    /**
     * Views stay referenced until they are unregistered; a view that is never unregistered keeps
     * receiving updates.
     */
    private val controls = mutableListOf<AudioContols>()

    /** The id of the audio the service holds, -1 when none. */
    val audioId: Long get() = AudioPlayerService.SharedTrackId

    val state: State get() = AudioPlayerService.SharedTrackState

    /**
     * Fetched from Koin on each use, so Koin must be started before any command.
     */
    private val context: Context get() = GlobalContext.get().get()

    /** The audio last started, whose playback row follows the player's state. */
    private var audio: Audio? = null

    /** Writes the playback rows one after another, in the order of the state changes. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val rows = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /** Starts [audio] from its beginning, in place of whatever was playing. */
    fun play(audio: Audio) {
        // Stored before the intents go out, so the first state change of this audio already finds
        // it and writes its row.
        this.audio = audio
        send(AudioPlayerService.startIntent(context, Track(audio.id, audio.title, audio.subtitle, audio.type, audio.thumb, audio.url)))
        send(AudioPlayerService.playIntent(context))
    }

    /** Resumes the current audio. */
    fun play() = send(AudioPlayerService.playIntent(context))

    fun pause() = send(AudioPlayerService.pauseIntent(context))

    /** Plays the current audio again from its start. */
    fun replay() = send(AudioPlayerService.replayIntent(context))

    /** Moves the current audio to [position] ms. */
    fun seekTo(position: Long) = send(AudioPlayerService.seekIntent(context, position.toInt()))

    /** Where audio [id] is, in ms: 0 unless it is the current audio. */
    fun getPosition(id: Long): Long =
        if (id == audioId) AudioPlayerService.SharedTrackPosition.coerceAtLeast(0) else 0

    /** Idle unless [id] is the current audio. */
    fun getState(id: Long): State = if (id == audioId) state else State.Idle

    /**
     * Updated at once, so a new view shows the current state without waiting for a change.
     */
    fun registerControlView(view: AudioContols) {
        controls += view
        update(view)
    }

    fun unregisterControlView(view: AudioContols) {
        controls -= view
    }

    /** The service's player changed state: the control views and the audio's playback row follow. */
    internal fun onStateChanged() {
        // A copy is iterated, so a view that unregisters from within update does not break the
        // loop.
        controls.toList().forEach(::update)
        // Only the last audio started here gets a row; if the service now holds another id,
        // nothing is written.
        val audio = audio?.takeIf { it.id == audioId } ?: return
        // Idle, Paused and Finished all become PAUSED.
        val state = if (state == State.Playing) MediaPlaybackInfo.State.IS_PLAYING else MediaPlaybackInfo.State.PAUSED
        val position = getPosition(audio.id)
        // Uses the service's duration when it is positive, otherwise the audio's own; a service
        // duration of 0 while loading gives audio.duration.
        val duration = AudioPlayerService.SharedTrackDuration.takeIf { it > 0 } ?: audio.duration
        val dao = GlobalContext.get().get<AppDatabase>().mediaPlaybackDao()
        // Values are read before launching, so the row holds the state at this change even if the
        // write runs later; SupervisorJob keeps one failed write from cancelling later ones.
        rows.launch {
            dao.updateMediaPlayback(
                audio.id, audio.storyId, audio.title.orEmpty(), audio.subtitle, audio.thumb,
                state, false, position, duration, 1f
            )
        }
    }

    private fun update(view: AudioContols) {
        // Views not showing the current audio get Idle; updateUi runs only when setState returns
        // true.
        if (view.setState(if (view.isForThis(audioId)) state else State.Idle)) view.updateUi()
    }

    private fun send(intent: Intent) {
        context.startService(intent)
    }
}
