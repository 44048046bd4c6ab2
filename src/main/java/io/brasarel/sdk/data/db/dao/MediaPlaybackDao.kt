/*
 * Room data access for media playback rows. `updateMediaPlayback` first sets the play state of
 * every stored row, then writes the given row, and both steps run in one transaction. Reads either
 * look rows up by a list of media ids or follow the row whose state is 'IS_PLAYING' as a Flow.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MediaPlaybackDao {

    // The state reset and the row's write run in one transaction, so observers see both or neither.
    @Transaction
    open fun updateMediaPlayback(
        mediaId: Long?,
        storyId: Long?,
        title: String,
        subtitle: String?,
        image: String?,
        state: MediaPlaybackInfo.State,
        isMuted: Boolean,
        position: Long,
        duration: Long,
        speed: Float
    ){

        // A null mediaId becomes -1, so no row (unless one holds -1) matches and every row becomes
        // 'PAUSED'. With rows 5 and 7 and mediaId 7, row 7 becomes 'IS_PLAYING' and row 5 becomes
        // 'PAUSED'.
        _updatePlayInfo(mediaId ?: -1)

        // Without both ids, only the state reset above takes effect and no row is written.
        if (mediaId != null && storyId != null) {
            // REPLACE swaps out any conflicting row, so the passed state wins over the state set
            // just before.
            _insertOrUpdate(
                MediaPlaybackInfo(
                    mediaId = mediaId,
                    storyId = storyId,
                    title = title,
                    subtitle = subtitle,
                    image = image,
                    state = state,
                    isMuted = isMuted,
                    position = position,
                    duration = duration,
                    playbackSpeed = speed
                )
            )
        }
    }

    @Query("""SELECT * FROM MediaPlaybackInfo WHERE mediaId IN (:ids) """)
    abstract suspend fun getMediaPlaybackInfoByIds(ids: List<Long>): List<MediaPlaybackInfo>

    /**
     * LIMIT 1 makes the Flow emit a single row, or null when no row is playing.
     */
    @Query("""SELECT * FROM MediaPlaybackInfo WHERE state = 'IS_PLAYING' LIMIT 1""")
    abstract fun currentlyPlaying(): Flow<MediaPlaybackInfo?>

    /**
     * There is no WHERE clause, so every row in the table is rewritten on each call.
     */
    @Query("""UPDATE MediaPlaybackInfo SET state = CASE WHEN mediaId = :mediaId THEN 'IS_PLAYING' ELSE 'PAUSED' END""")
    abstract fun _updatePlayInfo(mediaId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun _insertOrUpdate(data: MediaPlaybackInfo)

    @Query("""SELECT * FROM MediaPlaybackInfo WHERE mediaId IN (:ids) """)
    abstract fun observeByIds(ids: List<Long>): Flow<List<MediaPlaybackInfo>>
}
