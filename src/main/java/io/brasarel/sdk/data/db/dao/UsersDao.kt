/*
 * Room access to cached users: batch lookup by id, and batch insert that keeps the existing row
 * when an inserted user conflicts with it.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.tables.UsersTable

@Dao
abstract class UsersDao {

    @Query("SELECT * FROM users WHERE id IN (:ids)")
    abstract suspend fun getByIds(ids: List<Long>): List<UsersTable>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun save(users: List<UsersTable>)

}
