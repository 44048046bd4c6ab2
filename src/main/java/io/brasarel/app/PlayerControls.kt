/*
 * Declares the playback operations over a media3 Player, from loading an item at a start position
 * to speed, mute, seeking and transport control.
 */
package io.brasarel.app

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

interface PlayerControls {
    val player: Player?
    fun setMediaItem(mediaItem: MediaItem, position: Long)
    fun speed(speed: Float)
    fun mute(mute: Boolean)
    fun getPlaybackInfo(id: Long): PlaybackInfo?
    fun playPause()
    fun seek(ms: Long)
    fun seekTo(ms: Long)

    fun prepare()
    fun play()
    fun pause()
    fun stop()
}
