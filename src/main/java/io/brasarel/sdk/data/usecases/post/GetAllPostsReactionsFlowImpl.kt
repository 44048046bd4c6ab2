/*
 * Implements GetAllPostsReactionsFlow by handing back the reactions dao's flow of all stored rows.
 */
package io.brasarel.sdk.data.usecases.post

import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsReactionsFlow

/** The reactions table of the content database. */
class GetAllPostsReactionsFlowImpl(private val db: AppDatabase) : GetAllPostsReactionsFlow {
    override fun invoke() = db.reactionsDao().observeAll()
}
