/*
 * Room access to per-post reaction rows.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.tables.ReactionsTable
import kotlinx.coroutines.flow.Flow

/** The posts' reactions. */
@Dao
interface ReactionsDao {
    /** A post's stored reactions (post screens). */
    @Query("SELECT * FROM reactions WHERE postId = :postId")
    fun observe(postId: Long): Flow<ReactionsTable?>

    /**
     * REPLACE by postId overwrites a post's whole row, including the user's own kind. Flows from
     * observe and observeAll then emit the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveReactions(reactions: List<ReactionsTable>)

    /** All stored reactions (a profile's post list follows them). */
    @Query("SELECT * FROM reactions")
    fun observeAll(): Flow<List<ReactionsTable>>
}
