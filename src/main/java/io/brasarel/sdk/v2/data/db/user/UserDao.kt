/*
 * Room DAO for the user table, which holds at most one row. replace clears the table and then
 * inserts, inside one transaction.
 */
package io.brasarel.sdk.v2.data.db.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/** The one signed-in user; saving another replaces it. */
@Dao
internal interface UserDao {
    @Query("SELECT * FROM user LIMIT 1")
    suspend fun get(): UserTable?

    @Query("SELECT * FROM user LIMIT 1")
    fun flow(): Flow<UserTable?>

    @Query("DELETE FROM user")
    suspend fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: UserTable)

    /**
     * The delete and the insert commit together, so readers never see the table empty between
     * them.
     */
    @Transaction
    suspend fun replace(user: UserTable) {
        clear()
        insert(user)
    }
}
