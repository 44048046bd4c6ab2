package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the user and ownership pair of each result that has one (UserProfileViewModelPairFlow). */
internal class UserProfileViewModelPairCollector(
    private val collector: FlowCollector<Pair<UserEntity?, Boolean>>,
) : FlowCollector<DataResult<Pair<UserEntity?, Boolean>>> {
    override suspend fun emit(value: DataResult<Pair<UserEntity?, Boolean>>) {
        value.data?.let { collector.emit(it) }
    }
}
