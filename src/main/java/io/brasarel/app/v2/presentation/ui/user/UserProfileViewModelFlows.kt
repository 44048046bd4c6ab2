package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.app.v2.presentation.ui.main.me.profile.countsTransform
import io.brasarel.app.v2.presentation.ui.main.me.profile.mapFeedSections
import io.brasarel.app.v2.presentation.ui.main.me.profile.reactionsTransform
import io.brasarel.app.v2.presentation.ui.main.me.profile.translationsTransform
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The steps of UserProfileViewModel's flows: the stored reactions and translations by post, the
// user without its source, and the loaded posts with all that as feed sections.

/** The reactions by post id. */
internal fun Flow<List<ReactionsTable>>.reactionsMapper() = map { list -> list.associateBy { it.postId } }

/** The translations by post id. */
internal fun Flow<List<TranslationEntity>>.translationsMapper() = map { list -> list.associateBy { it.id } }

/** The user and whether it is the signed-in one, wherever it came from. */
internal fun Flow<DataResult<Pair<UserEntity?, Boolean>>>.userFieldsMapper() = UserProfileViewModelPairFlow(this)

/** The loaded posts with their stored reactions, translations and comment counts. */
internal fun Result<List<PostEntity>>.resultMapper(
    reactions: Map<Long, ReactionsTable>,
    translations: Map<Long, TranslationEntity>,
    counts: Map<Long, Int>,
) = reactionsTransform(reactions).translationsTransform(translations).countsTransform(counts)

/** The posts as the sections the news cards show. */
internal fun Flow<Result<List<PostEntity>>>.resultStateMapper(): Flow<Result<List<FeedSectionDto>>> =
    map { it.mapFeedSections() }

/** Logs a failed load (the screen already told the user). */
internal fun postsErrorHandler(): suspend (Result<List<FeedSectionDto>>) -> Unit = { result ->
    result.onFailure { LOG.e("UserProfileViewModel", "user posts not loaded", it) }
}
