/*
 * Room access to stories. It is an abstract class rather than an interface, so it can hold
 * flowAllByIds.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.tables.stories.StoryTable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** The channels' stories. */
@Dao
abstract class StoriesDao {
    /**
     * REPLACE by story id, so a story sent again is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(stories: List<StoryTable>)

    /**
     * Ids with no stored story are simply missing from the result, and rows do not come back in
     * the order of ids. The flow emits again whenever the stories table changes.
     */
    @Query("SELECT * FROM stories WHERE id IN (:ids)")
    abstract fun observeByIds(ids: List<Long>): Flow<List<StoryTable>>

    /** The stored stories of the latest list of ids. */
    @OptIn(ExperimentalCoroutinesApi::class)
    open fun flowAllByIds(ids: Flow<List<Long>>): Flow<List<StoryTable>> = ids.flatMapLatest { observeByIds(it) }
}
