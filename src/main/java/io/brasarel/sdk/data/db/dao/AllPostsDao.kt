package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.brasarel.sdk.data.db.dto.PostEntity
import kotlinx.coroutines.flow.Flow

/** Lists of posts with their reactions and translations, kept up to date. */
@Dao
interface AllPostsDao {
    /** The stored posts of these ids, in no particular order. */
    @Transaction
    @Query("SELECT * FROM posts WHERE id IN (:ids)")
    fun observeByIds(ids: List<Long>): Flow<List<PostEntity>>
}
