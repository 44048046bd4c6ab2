/*
 * Room access to read markers.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.brasarel.sdk.data.db.PostReadStatus

/** Which posts the user has read. */
@Dao
interface PostReadStatusDao {
    /**
     * REPLACE by postId, so a later save overwrites the earlier read flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(status: PostReadStatus)
}
