/*
 * Saves a read flag of true for one post id through the post read status DAO.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.PostReadStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Marks a post as read by the user (kept in the content database). */
class SetPostReadUseCase : KoinComponent {
    suspend operator fun invoke(postId: Long) {
        // The database is looked up from Koin on every call rather than kept in a field.
        get<AppDatabase>().postReadStatusDao().save(PostReadStatus(postId, true))
    }
}
