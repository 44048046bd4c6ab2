/*
 * Turns Room's comment-count rows into a map from post id to count.
 */
package io.brasarel.sdk.data.usecases.comments

import io.brasarel.sdk.data.db.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stored posts' comment counts by post id, each time they change. */
class GetCommentsCountFlow(private val db: AppDatabase) {
    /**
     * associate keeps the last row when two rows share a post id.
     */
    operator fun invoke(): Flow<Map<Long, Int>> =
        db.itemsDao().observeCommentsCounts().map { counts -> counts.associate { it.postId to it.count } }
}
