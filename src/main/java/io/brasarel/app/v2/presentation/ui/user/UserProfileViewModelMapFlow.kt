/*
 * Flow adapter that routes every upstream DataResult<UserEntity> through
 * UserProfileViewModelMapCollector, yielding results paired with the own-profile flag.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserProfileViewModelMapFlow(
    private val upstream: Flow<@JvmSuppressWildcards DataResult<UserEntity>>,
    private val model: UserProfileViewModel,
) : Flow<DataResult<Pair<UserEntity?, Boolean>>> {
    /**
     * Nothing is shared between collections, so each collector restarts upstream and repeats the
     * profile update.
     */
    override suspend fun collect(collector: FlowCollector<DataResult<Pair<UserEntity?, Boolean>>>) {
        upstream.collect(UserProfileViewModelMapCollector(collector, model))
    }
}
