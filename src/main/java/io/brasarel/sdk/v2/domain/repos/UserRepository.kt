/*
 * Contract for the account operations the use cases rely on. It covers the sign-in and sign-up
 * methods that hand back a UserEntity, and the session flags kept as a token plus a demo or
 * registered type. It also covers the second-factor setup, the push token, and reading or updating
 * the signed-in user.
 */
package io.brasarel.sdk.v2.domain.repos

import androidx.lifecycle.LiveData
import io.brasarel.sdk.v2.domain.entities.ProfileUpdateEntity
import io.brasarel.sdk.v2.domain.entities.TFAConfigEntity
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.Flow

/** The account: signing in and up, the session, and the signed-in user's profile. */
interface UserRepository {
    /**
     * SignInOld passes null for optCode.
     */
    suspend fun signInWithEmail(email: String, password: String, optCode: String?): UserEntity
    suspend fun signUpWithEmail(name: String, email: String)
    suspend fun signUpWithMagicLink(magicToken: String): UserEntity
    suspend fun signUpWithGoogle(accessToken: String): UserEntity
    suspend fun signUpWithFacebook(accessToken: String): UserEntity
    suspend fun signUpWithOIDC(issuer: String, accessToken: String): UserEntity
    suspend fun clear()
    suspend fun isLoggedIn(): Boolean
    suspend fun isRegistered(): Boolean
    suspend fun setUserTypeDemo()
    suspend fun setUserTypeRegistered()
    suspend fun isDemoUser(): Boolean
    suspend fun getUserToken(): String
    suspend fun saveToken(token: String)
    suspend fun loadAuthSetup(email: String): TFAConfigEntity
    suspend fun validateEmail(email: String, password: String): Boolean
    suspend fun updateFcmToken(fcmToken: String, deviceToken: String)
    suspend fun getMe(): UserEntity
    /**
     * force is passed through unchanged by GetMeFlow.
     */
    fun getMeFlow(force: Boolean): Flow<UserEntity>
    fun getMeLiveData(force: Boolean): LiveData<UserEntity>
    /**
     * Two overloads: one takes raw fields and an avatar Uri, the other a whole UserEntity, which
     * UpdateProfile uses.
     */
    suspend fun updateProfile(data: ProfileUpdateEntity): UserEntity
    suspend fun updateProfile(data: UserEntity): UserEntity
}
