/*
 * Keeps the session in a private shared preferences file: the token, the account type as "demo" or
 * "registered", and the active channel id. The suspend SettingsDB methods simply read or write
 * these keys, and clear empties the whole file.
 */
package io.brasarel.sdk.v2.data.db.cache

import android.content.Context
import androidx.core.content.edit

/**
 * SettingsDB in the SDK's shared preferences. The token is also read synchronously, by the HTTP
 * client that adds it to each request, and by Brasarel for the active channel.
 */
class PrefsSettingsDB(context: Context) : SettingsDB {
    private val prefs = context.getSharedPreferences("brasarel_session", Context.MODE_PRIVATE)

    /**
     * A missing token reads as an empty string, which isUserLoggedIn treats as signed out.
     */
    val token: String get() = prefs.getString(TOKEN, "").orEmpty()

    /**
     * Reads -1 until a channel id has been saved.
     */
    var activeChannel: Long
        get() = prefs.getLong(ACTIVE_CHANNEL, -1)
        set(value) = prefs.edit { putLong(ACTIVE_CHANNEL, value) }

    /**
     * With no type saved, both isRegistered and isUserDemo answer false.
     */
    val isRegistered: Boolean get() = prefs.getString(USER_TYPE, null) == REGISTERED

    override suspend fun saveToken(token: String) = prefs.edit { putString(TOKEN, token) }
    override suspend fun isUserLoggedIn(): Boolean = token.isNotEmpty()
    override suspend fun isUserRegistered(): Boolean = isRegistered
    override suspend fun setUserTypeDemo() = prefs.edit { putString(USER_TYPE, DEMO) }
    override suspend fun setUserTypeRegistered() = prefs.edit { putString(USER_TYPE, REGISTERED) }
    override suspend fun isUserDemo(): Boolean = prefs.getString(USER_TYPE, null) == DEMO
    override suspend fun getUserToken(): String = token

    /** Forgets the session: token, account type and active channel. */
    fun clear() = prefs.edit { clear() }

    private companion object {
        const val TOKEN = "token"
        const val USER_TYPE = "user_type"
        const val ACTIVE_CHANNEL = "active_channel"
        const val DEMO = "demo"
        const val REGISTERED = "registered"
    }
}
