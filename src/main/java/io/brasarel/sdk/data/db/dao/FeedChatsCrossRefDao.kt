/*
 * Room access to the section–chat links.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.FeedChatsCrossRef

/** Which promoted chats each feed section shows. */
@Dao
interface FeedChatsCrossRefDao {
    /**
     * The pair (feedId, chatId) is the key, so saving the same pair twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(refs: List<FeedChatsCrossRef>)

    /**
     * Finds the rows through the feed table, so it must run before FeedDao.clear for the same
     * channel; otherwise the subquery matches nothing and the links stay.
     */
    @Query("DELETE FROM FeedChatsCrossRef WHERE feedId IN (SELECT id FROM feed WHERE channelId = :channelId)")
    suspend fun clear(channelId: Long)
}
