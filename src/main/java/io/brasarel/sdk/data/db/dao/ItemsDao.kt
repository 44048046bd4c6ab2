/*
 * Room access to the posts table. Reads return PostEntity with its reactions, translation,
 * playback state and read status. Writes take the bare PostTable rows.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTable
import kotlinx.coroutines.flow.Flow

/** The posts (the platform's story items). */
@Dao
interface ItemsDao {
    @Transaction
    @Query("SELECT * FROM posts WHERE id = :id")
    suspend fun getPost(id: Long): PostEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(posts: List<PostTable>)

    /** Each stored post's comment count (a profile's post list follows them). */
    @Query("SELECT id AS postId, commentsCount AS count FROM posts")
    fun observeCommentsCounts(): Flow<List<CommentsCount>>

    /** A post's comment count. */
    data class CommentsCount(val postId: Long, val count: Int)

    /**
     * Deletes only the posts row. Feed sections and reactions for the post stay unless their own
     * DAOs remove them.
     */
    @Query("DELETE FROM posts WHERE id = :id")
    suspend fun delete(id: Long)

    // Post screens

    /** The stored posts of a story. */
    @Transaction
    @Query("SELECT * FROM posts WHERE story_id = :storyId")
    fun observeByStory(storyId: Long): Flow<List<PostEntity>>
}
