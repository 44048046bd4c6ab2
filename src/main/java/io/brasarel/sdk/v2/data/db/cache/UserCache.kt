/*
 * Contract for storing and observing the signed-in user; the flow and the LiveData carry only
 * non-null users.
 */
package io.brasarel.sdk.v2.data.db.cache

import androidx.lifecycle.LiveData
import io.brasarel.sdk.v2.data.entities.user.IUserData
import kotlinx.coroutines.flow.Flow

/** Keeps the signed-in user. */
interface UserCache {
    suspend fun saveCurrentUser(user: IUserData)
    suspend fun getCurrentUser(): IUserData?
    fun getCurrentUserFlow(): Flow<IUserData>
    fun getCurrentUserLiveData(): LiveData<IUserData>
}
