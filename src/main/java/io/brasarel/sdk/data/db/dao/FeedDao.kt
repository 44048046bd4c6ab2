/*
 * Room access to feed sections. A new page is appended at nextPosition and fetched from offset
 * count, and the UI pages through pagingSource. Clearing a channel needs the cross-ref clears
 * first, then clear.
 */
package io.brasarel.sdk.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.brasarel.sdk.data.db.FeedEntity
import io.brasarel.sdk.data.db.dto.FeedSectionDto

/** The sections of the channels' news feeds. */
@Dao
interface FeedDao {
    @Transaction
    @Query("SELECT * FROM feed WHERE channelId = :channelId ORDER BY position")
    fun pagingSource(channelId: Long): PagingSource<Int, FeedSectionDto>

    /**
     * REPLACE by section id, so a section the platform sends again is overwritten in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(sections: List<FeedEntity>)

    /** The position after the channel's last stored section: where the next page's sections go. */
    @Query("SELECT COALESCE(MAX(position) + 1, 0) FROM feed WHERE channelId = :channelId")
    suspend fun nextPosition(channelId: Long): Int

    /** The channel's stored sections: the offset of the next page. */
    @Query("SELECT COUNT(*) FROM feed WHERE channelId = :channelId")
    suspend fun count(channelId: Long): Int

    /**
     * Removes every section that shows this post, in all channels.
     */
    @Query("DELETE FROM feed WHERE postId = :postId")
    suspend fun deletePost(postId: Long)

    /**
     * Run the cross-ref DAOs' clear first, because their subqueries need these rows.
     */
    @Query("DELETE FROM feed WHERE channelId = :channelId")
    suspend fun clear(channelId: Long)
}
