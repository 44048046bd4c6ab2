/*
 * Maps each DataResult<UserEntity> into a DataResult of (user, isOwnProfile). The own-profile flag
 * comes from comparing model.getMe()'s id with model.id. As a side effect it writes a ProfileInfo,
 * or null when the result has no data, into model.profile.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.app.v2.entities.toUser
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.ProfileInfo
import io.brasarel.app.v2.presentation.ui.main.me.profile.utils.missingFields
import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UserProfileViewModelMapCollector<T>(
    private val collector: FlowCollector<DataResult<Pair<UserEntity?, Boolean>>>,
    private val model: UserProfileViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as DataResult<UserEntity>
        val me = model.getMe()
        // A null getMe() means the profile is never treated as the user's own.
        val myProfile = (me != null && me.id == model.id)
        // The profile state is written before emitting, so downstream collectors already see
        // model.profile updated.
        model.profile.value = result.data?.let { user ->
            ProfileInfo(
                user = user,
                isRegistered = true,
                missingFields = user.toUser().missingFields(model.context),
                isMe = myProfile
            )
        }
        // The output keeps the input's Local or Remote wrapper; only the payload changes.
        collector.emit(
            when (result) {
                is DataResult.Local -> DataResult.Local(result.data to myProfile)
                is DataResult.Remote -> DataResult.Remote(result.data to myProfile)
            }
        )
    }
}
