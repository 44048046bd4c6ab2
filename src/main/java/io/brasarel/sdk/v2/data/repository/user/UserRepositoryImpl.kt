/*
 * Implements the user repository on top of a remote user API, an image upload API and two local
 * stores: a user cache for the current user and a settings store for the auth token and user type.
 * Each sign-in or sign-up call that returns a user and auth pair first caches the user, then saves
 * the token, then wraps the user in a UserEntity. Current-user reads come from the cache and go to
 * the network only when it is empty or when a refresh is forced. Profile updates may upload an
 * avatar first, then send the profile body and cache the user that comes back.
 */
package io.brasarel.sdk.v2.data.repository.user

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.brasarel.sdk.Auth2FASetupRequired
import io.brasarel.sdk.AuthPassodeRequired
import io.brasarel.sdk.BG
import io.brasarel.sdk.pretty
import io.brasarel.sdk.printToLog
import io.brasarel.sdk.v2.data.api.user.UserApi
import io.brasarel.sdk.v2.data.db.AppDatabase
import io.brasarel.sdk.v2.data.db.cache.SettingsDB
import io.brasarel.sdk.v2.data.db.cache.UserCache
import io.brasarel.sdk.v2.data.repository.media.MediaApi
import io.brasarel.sdk.v2.domain.entities.ProfileUpdateEntity
import io.brasarel.sdk.v2.domain.entities.TFAConfigEntity
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserRepositoryImpl(
    private val userApi: UserApi,
    private val mediaApi: MediaApi,
    private val userDB: UserCache,
    private val settingsDB: SettingsDB,
    private val context: Context
) : UserRepository {

    override suspend fun signInWithEmail(
        email: String, password: String, optCode: String?
    ): UserEntity {
        // If the API call throws, neither the user nor the token is stored, so a failed sign-in
        // leaves the previous session data in place.
        val (user, auth) = userApi.signInWithEmail(email, password, optCode)
        userDB.saveCurrentUser(user)
        settingsDB.saveToken(auth.token)
        return UserEntity(user)
    }

    /**
     * Only registers with the API; no user or token comes back, so nothing is cached here.
     */
    override suspend fun signUpWithEmail(name: String, email: String) {
        userApi.signUpWithEmail(name, email)
    }

    override suspend fun signUpWithMagicLink(magicToken: String): UserEntity {
        val (user, auth) = userApi.signUpWithMagicLink(magicToken)
        userDB.saveCurrentUser(user)
        settingsDB.saveToken(auth.token)
        return UserEntity(user)
    }

    override suspend fun signUpWithGoogle(accessToken: String): UserEntity {
        val (user, auth) = userApi.signUpWithGoogle(accessToken)
        userDB.saveCurrentUser(user)
        settingsDB.saveToken(auth.token)
        return UserEntity(user)
    }

    override suspend fun signUpWithFacebook(accessToken: String): UserEntity {
        val (user, auth) = userApi.signUpWithFacebook(accessToken)
        userDB.saveCurrentUser(user)
        settingsDB.saveToken(auth.token)
        return UserEntity(user)
    }

    override suspend fun signUpWithOIDC(issuer: String, accessToken: String): UserEntity {
        val (user, auth) = userApi.signUpWithOIDC(issuer, accessToken)
        userDB.saveCurrentUser(user)
        settingsDB.saveToken(auth.token)
        return UserEntity(user)
    }

    /**
     * Tables are cleared only when the user cache is an AppDatabase; any other UserCache makes
     * this a no-op, and the settings store keeps its token either way.
     */
    override suspend fun clear() {
        (userDB as? AppDatabase)?.clearAllTables()
    }

    override suspend fun isLoggedIn(): Boolean {
        return settingsDB.isUserLoggedIn()
    }

    override suspend fun isRegistered(): Boolean {
        return settingsDB.isUserRegistered()
    }

    override suspend fun setUserTypeDemo() {
        settingsDB.setUserTypeDemo()
    }

    override suspend fun setUserTypeRegistered() {
        settingsDB.setUserTypeRegistered()
    }

    override suspend fun isDemoUser(): Boolean {
        return settingsDB.isUserDemo()
    }

    override suspend fun getUserToken(): String {
        return settingsDB.getUserToken()
    }

    override suspend fun saveToken(token: String) {
        settingsDB.saveToken(token)
    }

    override suspend fun loadAuthSetup(email: String): TFAConfigEntity {
        val config = userApi.loadTFAConfig(email)
        return TFAConfigEntity(config)
    }

    /**
     * Calls sign-in without a code and drops the result, so no user or token is saved. A normal
     * return gives true, and a passcode-required or 2FA-setup-required error also counts as valid.
     * Any other error gives false.
     */
    override suspend fun validateEmail(email: String, password: String): Boolean {
        return try {
            userApi.signInWithEmail(email, password, null)
            true
        } catch (tr: Throwable) {
            // Cancellation is rethrown so that cancelling the coroutine is not turned into a false
            // result.
            if (tr is CancellationException) throw tr
            (tr is AuthPassodeRequired) || (tr is Auth2FASetupRequired)
        }
    }

    override suspend fun updateFcmToken(fcmToken: String, deviceToken: String) {
        userApi.updateFcmToken(fcmToken, deviceToken)
    }

    /**
     * A cached user is returned as it is, even if stale; the API is called only when the cache
     * holds none, and its result is then cached.
     */
    override suspend fun getMe(): UserEntity {
        var data = userDB.getCurrentUser()
        if (data == null) {
            data = userApi.me()
            userDB.saveCurrentUser(data)
        }
        return UserEntity(data)
    }

    /**
     * When forced, the refresh runs in the background without waiting for it, and errors from it
     * are not handled here. The returned flow first emits the cached user and then emits the fresh
     * one once it is saved.
     */
    override fun getMeFlow(force: Boolean): Flow<UserEntity> {
        if (force) {
            BG.launch {
                userDB.saveCurrentUser(userApi.me())
            }
        }
        return userDB.getCurrentUserFlow().map { UserEntity(it) }
    }

    /**
     * Same refresh pattern as getMeFlow, but observers get the change through LiveData.
     */
    override fun getMeLiveData(force: Boolean): LiveData<UserEntity> {
        if (force) {
            BG.launch {
                userDB.saveCurrentUser(userApi.me())
            }
        }
        return userDB.getCurrentUserLiveData().map { UserEntity(it) }
    }

    override suspend fun updateProfile(data: ProfileUpdateEntity): UserEntity {
        val imageId = data.userAvatar?.let { mediaApi.uploadImage(it) }
        // The 2.5 s pause runs only after an avatar upload; with no avatar, imageId stays null and
        // goes straight into the body.
        if (imageId != null) {
            delay(2500)
        }
        val body = data.toBody(imageId)
        val user = userApi.updateProfile(body)
        userDB.saveCurrentUser(user)
        user.pretty().printToLog("updateProfile")
        return UserEntity(user)
    }

    override suspend fun updateProfile(data: UserEntity): UserEntity {
        // The location and links maps are always sent. When data.location is null, all four
        // location values are null and the key is still present.
        val location = mapOf(
            "text" to data.location?.text,
            "country" to data.location?.country,
            "state" to data.location?.state,
            "city" to data.location?.city,
        )
        val links = mapOf(
            "facebook" to data.links?.facebook,
            "instagram" to data.links?.instagram,
            "youtube" to data.links?.youtube,
            "tiktok" to data.links?.tiktok,
            "twitter" to data.links?.twitter,
            "snapchat" to data.links?.snapchat,
            "linkedin" to data.links?.linkedin,
        )
        // A mutable map is used so that imageId can be added after an upload.
        val fields = mutableMapOf<String, Any?>(
            "screenName" to data.name,
            "bio" to data.bio,
            "phone" to data.phone,
            "department" to data.department,
            "position" to data.position,
            "subscription" to data.subscription,
            "gender" to data.gender,
            "organisationTagsId" to data.tags?.map { it.id },
            "location" to location,
            "links" to links,
            "url" to data.url
        )

        // Only a local avatar gets uploaded; a remote (http or https) one is left as it is
        val avatar = data.avatar?.takeIf { !it.startsWith("https://") && !it.startsWith("http://") }
        // A local avatar such as a content or file URI string is uploaded. An http or https avatar
        // is skipped, so no imageId key is sent.
        if (avatar != null) {
            val imageId = mediaApi.uploadImage(Uri.parse(avatar))
            delay(2500)
            fields["imageId"] = imageId
        }

        Log.d("UPDATE_PROFILE", "updateProfile() called with: data = ${fields.pretty()}")
        val gson = GsonBuilder().serializeNulls().create()
        // Round-tripping the map through JSON turns it into a JsonObject. serializeNulls keeps
        // null fields as explicit JSON nulls instead of dropping them.
        val body = gson.fromJson(gson.toJson(fields), JsonObject::class.java)
        val user = userApi.updateProfile(body)
        userDB.saveCurrentUser(user)
        return UserEntity(user)
    }
}
