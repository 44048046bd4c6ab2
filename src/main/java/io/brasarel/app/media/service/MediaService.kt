/*
 * A holder for the MediaListener callback; MediaService itself declares no members, and only the
 * nested interface is implemented by listeners.
 */
package io.brasarel.app.media.service

import io.brasarel.app.media.data.Track
import io.brasarel.app.media.player.MediaPlayer

/**
 * Names what listens to the app's ExoPlayer-2 [MediaPlayer].
 */
interface MediaService {

    /** Hears the track, the state, the progress and the duration on each tick of [MediaPlayer]. */
    interface MediaListener {
        fun onChanged(track: Track?, state: MediaPlayer.State, progress: Long, duration: Long)
    }
}
