/*
 * Room access to the links between story-strip sections and stories.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.FeedHStoryPostCrossRef

/** Which stories each story-strip section shows. */
@Dao
interface FeedHStoryPostCrossRefDao {
    /**
     * The pair (feedId, storyId) is the key, so duplicate pairs collapse into one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(refs: List<FeedHStoryPostCrossRef>)

    /**
     * Finds the rows through the feed table, so it must run before FeedDao.clear for the same
     * channel, or these links are left behind.
     */
    @Query("DELETE FROM FeedHStoryPostCrossRef WHERE feedId IN (SELECT id FROM feed WHERE channelId = :channelId)")
    suspend fun clear(channelId: Long)
}
