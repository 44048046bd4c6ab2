package io.brasarel.app

import io.brasarel.app.media.AudioPlayer

/**
 * Where the episode [id] stands in the media session's player (PlayerControls): position and
 * duration in ms, and its state.
 */
data class PlaybackInfo(
    val id: Long,
    val position: Long,
    val duration: Long,
    val state: AudioPlayer.State,
)
