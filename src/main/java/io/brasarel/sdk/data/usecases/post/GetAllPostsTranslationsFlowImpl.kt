/*
 * Implements GetAllPostsTranslationsFlow with the translations dao's flow, which carries each
 * row's show flag to the cards.
 */
package io.brasarel.sdk.data.usecases.post

import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsTranslationsFlow

/** The translations table of the content database. */
class GetAllPostsTranslationsFlowImpl(private val db: AppDatabase) : GetAllPostsTranslationsFlow {
    override fun invoke() = db.translationDao().observe()
}
