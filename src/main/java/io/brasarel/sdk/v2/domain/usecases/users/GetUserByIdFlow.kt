/*
 * Emits a user's profile first from the users table and then from the platform, saving the fetched
 * profile back to the table.
 */
package io.brasarel.sdk.v2.domain.usecases.users

import io.brasarel.sdk.data.db.dao.UsersDao
import io.brasarel.sdk.data.db.tables.UsersTable
import io.brasarel.sdk.v2.data.api.user.UserApi
import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A user's profile: the stored copy first (Local, unless [force]), then the platform's (Remote,
 * with null when it cannot be had), which is stored.
 */
class GetUserByIdFlow(private val api: UserApi, private val users: UsersDao) {
    operator fun invoke(id: Long, force: Boolean): Flow<DataResult<UserEntity>> = flow {
        // With force set, collectors see only the Remote result.
        if (!force) emit(DataResult.Local(users.getByIds(listOf(id)).firstOrNull()?.let { UserEntity(it) }))
        // Any failure, including NoInternetException, becomes a Remote(null) emission instead of
        // an error.
        val remote = runCatching { UserEntity(api.user(id)) }.getOrNull()
        // Only a successful fetch overwrites the stored row; a failed one leaves it as it was.
        if (remote != null) users.save(listOf(UsersTable(remote)))
        emit(DataResult.Remote(remote))
    }
}
