/*
 * Fetches the session store and the user repository from Koin, and exposes the active channel, the
 * registration state, the current user and logout over them.
 */
package io.brasarel.sdk

import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The SDK's entry point for the app: the session, the active channel and the signed-in user.
 * Its parts come from Koin (sdkModule).
 */
object Brasarel : KoinComponent {
    // Read from Koin on each use: the object outlives the Koin it first saw when the app starts anew.
    private val session: PrefsSettingsDB get() = get()
    private val users: UserRepository get() = get()

    /** The channel the app shows; -1 before one is chosen. */
    var activeChannel: Long
        /**
         * These JVM names replace the default getActiveChannel and setActiveChannel, which would
         * clash with the explicit functions of those names below.
         */
        @JvmName("activeChannelId") get() = session.activeChannel
        @JvmName("activeChannelId") set(value) {
            session.activeChannel = value
        }

    fun getActiveChannel(): Long = activeChannel

    /** The app's event bus. */
    val events = Events()

    fun setActiveChannel(id: Long) {
        activeChannel = id
    }

    /** A registered account, as against a demo one or none. */
    fun isUserRegistered(): Boolean = session.isRegistered

    /** The signed-in user, or null when there is none or it cannot be had. */
    suspend fun getMe(): UserEntity? = runCatching { users.getMe() }.getOrNull()

    /**
     * Same call as getMe, with the same null on failure.
     */
    suspend fun getMeAsync(): UserEntity? = getMe()

    /**
     * Ends the session. With infoClear the cached user goes too.
     */
    suspend fun logout(infoClear: Boolean) {
        // The session store is cleared first. The user cache is cleared only with infoClear, and
        // then on the IO dispatcher.
        session.clear()
        if (infoClear) withContext(Dispatchers.IO) { users.clear() }
    }

    /** What the signed-in user may do in the app: canEdit, whether any channel lets them write. */
    data class UserState(val canEdit: Boolean = false)

    private val _userState = MutableStateFlow(UserState())

    /**
     * Applies change atomically to the current value, retrying if another thread updates it at the
     * same time.
     */
    fun updateUserState(change: (UserState) -> UserState) = _userState.update(change)
}
