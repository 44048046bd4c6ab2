/*
 * Writes a post's read status to the database taken from Koin, for callers without a view model.
 */
package io.brasarel.app.utils

import io.brasarel.sdk.BG
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.PostReadStatus
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Marks posts as read, from places that have no view model at hand. */
object SetPostReadUseCaseStatic : KoinComponent {
    fun setRead(postId: Long) {
        val db = get<AppDatabase>()
        // The save is launched in BG, and setRead gives the caller no result or error.
        BG.launch { db.postReadStatusDao().save(PostReadStatus(postId, true)) }
    }
}
