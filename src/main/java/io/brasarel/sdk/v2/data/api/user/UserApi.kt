/*
 * Wraps the Retrofit account service. UserService declares the endpoints, and UserApi builds their
 * JSON bodies as maps and runs each one through apiCall, so failures come out as SDK exceptions.
 * Every sign-in path goes through session, which returns the one AuthResponseImpl as both the user
 * and the auth data.
 */
package io.brasarel.sdk.v2.data.api.user

import com.google.gson.JsonObject
import io.brasarel.sdk.v2.data.api.apiCall
import io.brasarel.sdk.v2.data.api.user.beans.AuthResponseImpl
import io.brasarel.sdk.v2.data.api.user.beans.TFAConfigBean
import io.brasarel.sdk.v2.data.api.user.beans.UserBeanImpl
import io.brasarel.sdk.v2.data.entities.user.IAuthData
import io.brasarel.sdk.v2.data.entities.user.IUserData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The platform's account endpoints (JSON through Gson: the auth answer carries Gson names only).
 * The paths are documented with the stand-in server, stubs/server/README.md.
 */
interface UserService {
    @POST("/api/v3/auth/sign-in")
    suspend fun signIn(@Body body: Map<String, String?>): AuthResponseImpl

    @POST("/api/v3/auth/sign-up")
    suspend fun signUp(@Body body: Map<String, String>)

    @POST("/api/v3/auth/magic-link")
    suspend fun magicLink(@Body body: Map<String, String>): AuthResponseImpl

    /**
     * One endpoint serves every external provider; the provider name fills the path, so "google"
     * posts to /api/v3/auth/google.
     */
    @POST("/api/v3/auth/{provider}")
    suspend fun signInWith(@Path("provider") provider: String, @Body body: Map<String, String>): AuthResponseImpl

    /**
     * The email goes as a query parameter, not in a body.
     */
    @GET("/api/v3/auth/2fa/setup")
    suspend fun twoFactorSetup(@Query("email") email: String): TFAConfigBean

    @PUT("/api/v3/users/me/fcm-token")
    suspend fun fcmToken(@Body body: Map<String, String>)

    @GET("/api/v3/users/me")
    suspend fun me(): UserBeanImpl

    /**
     * Takes a raw JsonObject, so the caller decides which fields are sent; the platform answers
     * with the updated user.
     */
    @PUT("/api/v3/users/me")
    suspend fun updateMe(@Body body: JsonObject): UserBeanImpl

    @GET("/api/v3/users/{id}")
    suspend fun user(@Path("id") id: Long): UserBeanImpl
}

/**
 * The account calls the SDK makes. Each sign-in gives back the user and the session, and turns the
 * platform's error answers into the SDK's errors.
 */
class UserApi(private val service: UserService) {

    /**
     * optCode is sent under the key "otp" and may be null when no code is given.
     */
    suspend fun signInWithEmail(email: String, password: String, optCode: String?): Pair<IUserData, IAuthData> =
        session { service.signIn(mapOf("email" to email, "password" to password, "otp" to optCode)) }

    /**
     * Email sign-up returns nothing, and no session is built here.
     */
    suspend fun signUpWithEmail(name: String, email: String) = apiCall {
        service.signUp(mapOf("name" to name, "email" to email))
    }

    suspend fun signUpWithMagicLink(token: String) = session { service.magicLink(mapOf("token" to token)) }

    suspend fun signUpWithGoogle(accessToken: String) =
        session { service.signInWith("google", mapOf("accessToken" to accessToken)) }

    suspend fun signUpWithFacebook(accessToken: String) =
        session { service.signInWith("facebook", mapOf("accessToken" to accessToken)) }

    /**
     * OIDC sends the issuer alongside the access token.
     */
    suspend fun signUpWithOIDC(issuer: String, accessToken: String) =
        session { service.signInWith("oidc", mapOf("issuer" to issuer, "accessToken" to accessToken)) }

    suspend fun loadTFAConfig(email: String): TFAConfigBean = apiCall { service.twoFactorSetup(email) }

    suspend fun updateFcmToken(fcmToken: String, deviceToken: String) = apiCall {
        service.fcmToken(mapOf("fcmToken" to fcmToken, "deviceToken" to deviceToken))
    }

    suspend fun me(): IUserData = apiCall { service.me() }

    suspend fun user(id: Long): IUserData = apiCall { service.user(id) }

    suspend fun updateProfile(body: JsonObject): IUserData = apiCall { service.updateMe(body) }

    /**
     * AuthResponseImpl serves as both IUserData and IAuthData, so both halves of the pair are the
     * same object.
     */
    private suspend fun session(call: suspend () -> AuthResponseImpl): Pair<IUserData, IAuthData> {
        val auth = apiCall { call() }
        return auth to auth
    }
}
