/*
 * Room access to promoted chats.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.brasarel.sdk.data.db.DbChat

/** The chats that feeds promote. */
@Dao
interface ChatsDao {
    /**
     * REPLACE by chat id, so a chat shared by several feeds is stored once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(chats: List<DbChat>)
}
