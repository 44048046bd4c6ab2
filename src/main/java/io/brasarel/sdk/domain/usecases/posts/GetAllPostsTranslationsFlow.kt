/*
 * Each emission is the whole list, and a row is keyed by post id, version and language.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import kotlinx.coroutines.flow.Flow

/** The stored translations of all posts, each time they change. */
interface GetAllPostsTranslationsFlow {
    operator fun invoke(): Flow<List<TranslationEntity>>
}
