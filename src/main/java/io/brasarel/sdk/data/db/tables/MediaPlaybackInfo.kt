/*
 * Room table of media playback state, one row per media file.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The playback state of one media file (a post's audio or video): at most one row is
 * IS_PLAYING, the others PAUSED (MediaPlaybackDao.updateMediaPlayback).
 */
@Entity(tableName = "MediaPlaybackInfo")
data class MediaPlaybackInfo(
    @PrimaryKey val mediaId: Long,
    val storyId: Long,
    val title: String,
    val subtitle: String?,
    val image: String?,
    val state: State,
    val isMuted: Boolean,
    val position: Long,
    val duration: Long,
    val playbackSpeed: Float,
) {
    /**
     * The enum is stored as a column, so renaming a constant makes earlier rows unreadable.
     */
    enum class State { IS_PLAYING, PAUSED }
}
