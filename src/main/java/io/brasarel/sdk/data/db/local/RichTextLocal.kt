/*
 * Loads and stores rich text content, resolving its post and user reference blocks against the
 * items and users tables. The save method writes the content row, the referenced posts with their
 * reactions, and the users inside one transaction, so a failure leaves none of them written.
 */
package io.brasarel.sdk.data.db.local

import androidx.room.withTransaction
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.tables.RichTextContentTable
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.data.db.tables.UsersTable

internal class RichTextLocal(
    private val db: AppDatabase
) {

    suspend fun get(postId: Long): RichText? {
        // Returns null when no content row exists for postId.
        val table = db.richTextDao().get(postId) ?: return null

        // Referenced posts missing from the local cache are skipped
        val posts = table.blocks
            .filterIsInstance<RichTextContentTable.Block.PostRef>()
            .map { it.postId }
            .mapNotNull { db.itemsDao().getPost(it) }

        // All user references are looked up in one batched query.
        val users = table.blocks
            .filterIsInstance<RichTextContentTable.Block.UserRef>()
            .map { it.userId }
            .let { db.usersDao().getByIds(it) }
            .map { UserEntity(it) }

        return table.toEntity(posts, users)
    }

    suspend fun save(item: RichText) {
        db.withTransaction {
            val dto = item.toEntity()
            db.richTextDao().save(dto.data)

            db.itemsDao().save(dto.posts.map { it.post })
            // Each post's reactions are saved next to the posts.
            db.reactionsDao().saveReactions(dto.posts.map { it.reactions })

            db.usersDao().save(dto.users.map { UsersTable(it) })
        }
    }

}
