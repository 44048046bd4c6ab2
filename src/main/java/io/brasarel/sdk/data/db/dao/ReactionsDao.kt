package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.brasarel.sdk.data.db.tables.ReactionsTable

/** The posts' reactions. */
@Dao
interface ReactionsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveReactions(reactions: List<ReactionsTable>)
}
