/*
 * Room access to the stored rich-text bodies.
 */
package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.brasarel.sdk.data.db.tables.RichTextContentTable

/** The stored rich-text bodies of posts. */
@Dao
interface RichTextDao {
    /**
     * Returns null when no body is stored for the post.
     */
    @Query("SELECT * FROM rich_text WHERE postId = :postId")
    suspend fun get(postId: Long): RichTextContentTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: RichTextContentTable)
}
