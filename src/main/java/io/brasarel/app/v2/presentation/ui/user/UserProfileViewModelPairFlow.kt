/*
 * Adapts a flow of DataResult-wrapped (user, flag) pairs into bare pairs. Each collect starts
 * upstream afresh and passes every item to a UserProfileViewModelPairCollector built around the
 * given collector.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserProfileViewModelPairFlow(
    private val upstream: Flow<@JvmSuppressWildcards DataResult<Pair<UserEntity?, Boolean>>>,
) : Flow<Pair<UserEntity?, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<UserEntity?, Boolean>>) {
        upstream.collect(UserProfileViewModelPairCollector(collector))
    }
}
