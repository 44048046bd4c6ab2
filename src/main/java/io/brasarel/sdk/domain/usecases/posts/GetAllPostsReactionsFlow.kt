/*
 * Each emission is the whole list, and a post's row is found by its post id.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.sdk.data.db.tables.ReactionsTable
import kotlinx.coroutines.flow.Flow

/** The stored reactions of all posts, each time they change. */
interface GetAllPostsReactionsFlow {
    operator fun invoke(): Flow<List<ReactionsTable>>
}
