/*
 * Room access to stored channels.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.DbChannel
import kotlinx.coroutines.flow.Flow

/** The signed-in user's channels. */
@Dao
interface ChannelDao {
    /**
     * REPLACE overwrites any stored channel with the same id, so this call also updates, and
     * observe(id) emits the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(channels: List<DbChannel>)

    /** Emits null while the channel is not stored. */
    @Query("SELECT * FROM channels WHERE id = :id")
    fun observe(id: Long): Flow<DbChannel?>
}
