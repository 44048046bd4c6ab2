/*
 * Contract that lets the audio player drive a playback control view.
 */
package io.brasarel.app.views

import io.brasarel.app.media.AudioPlayer

interface AudioContols {

    fun setState(state: AudioPlayer.State): Boolean

    fun isForThis(audioId: Long?): Boolean

    fun updateUi()

}
