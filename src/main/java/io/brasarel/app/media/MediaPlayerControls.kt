/*
 * Contract for a media view identified by id and type that accepts progress and duration updates.
 */
package io.brasarel.app.media

interface MediaPlayerControls {
    val mediaId: Long

    val mediaType: MediaType

    fun setProgress(progress: Long)

    fun setDuration(duration: Long)

    enum class MediaType {
        Video,
        Audio
    }
}
