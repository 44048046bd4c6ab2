/*
 * Room database that holds the single signed-in user and exposes it as UserCache. Saving swaps the
 * stored row through the DAO's replace. Reads come back once, as a Flow or as LiveData. Gender and
 * tags columns go through the listed type converters.
 */
package io.brasarel.sdk.v2.data.db

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.brasarel.sdk.data.db.converters.GenderConverter
import io.brasarel.sdk.data.db.converters.TagsConverter
import io.brasarel.sdk.v2.data.db.cache.UserCache
import io.brasarel.sdk.v2.data.db.user.UserDao
import io.brasarel.sdk.v2.data.db.user.UserTable
import io.brasarel.sdk.v2.data.entities.user.IUserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The account database of the v2 SDK: the signed-in user (table user, schema of version 9).
 */
@Database(entities = [UserTable::class], version = 9, exportSchema = false)
@TypeConverters(value = [GenderConverter::class, TagsConverter::class])
abstract class AppDatabase : RoomDatabase(), UserCache {

    internal abstract fun userDao(): UserDao

    override suspend fun saveCurrentUser(user: IUserData) = userDao().replace(UserTable(user))

    override suspend fun getCurrentUser(): IUserData? = userDao().get()

    /**
     * filterNotNull drops the empty-table state, so nothing is emitted until a user row exists.
     */
    override fun getCurrentUserFlow(): Flow<IUserData> = userDao().flow().filterNotNull()

    /**
     * The LiveData follows that flow, so it never holds null either.
     */
    override fun getCurrentUserLiveData(): LiveData<IUserData> = getCurrentUserFlow().asLiveData()

    companion object {
        const val NAME = "brasarel_user.db"

        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, NAME).build()
    }
}
