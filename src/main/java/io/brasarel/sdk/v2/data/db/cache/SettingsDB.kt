/*
 * Contract for storing the session token and account type; PrefsSettingsDB implements it over
 * shared preferences.
 */
package io.brasarel.sdk.v2.data.db.cache

/** The session: the token and whether the account is a registered or a demo one. */
interface SettingsDB {
    suspend fun saveToken(token: String)
    suspend fun isUserLoggedIn(): Boolean
    suspend fun isUserRegistered(): Boolean
    suspend fun setUserTypeDemo()
    suspend fun setUserTypeRegistered()
    suspend fun isUserDemo(): Boolean
    suspend fun getUserToken(): String
}
