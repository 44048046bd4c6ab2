package io.brasarel.auth.oidc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * One sign-in at the identity provider by the authorization code flow with PKCE (S256): it makes
 * the authorization request, which the browser shows, and later exchanges the code that comes
 * back for the tokens. It keeps the request's state and code verifier, so the same client must
 * see the answer.
 */
class OIDCClient(private val context: Context, val configuration: OIDCConfiguration) {
    private var state: String? = null
    private var codeVerifier: String? = null
    private var redirectUri: String? = null

    /** The intent that takes the user to the identity provider and answers with its redirect. */
    fun makeAuthIntent(redirectUri: String): Intent {
        val state = randomToken().also { this.state = it }
        val verifier = randomToken().also { codeVerifier = it }
        this.redirectUri = redirectUri
        val challenge = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
        val request = Uri.parse(configuration.authorizationEndpoint).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", configuration.clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("scope", "openid email profile")
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge", challenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        return OIDCAuthActivity.intent(context, request)
    }

    /**
     * The tokens for the provider's [response] to this client's request, or null when the response
     * is an error, belongs to another request or the exchange fails.
     */
    internal suspend fun exchange(response: Uri, http: OkHttpClient): OIDCTokens? {
        val expected = state
        val verifier = codeVerifier
        val redirect = redirectUri
        if (expected == null || verifier == null || redirect == null) return null
        if (response.getQueryParameter("state") != expected) return fail("state does not match the request")
        response.getQueryParameter("error")?.let { return fail("provider answered $it") }
        val code = response.getQueryParameter("code") ?: return fail("no code")
        // A code is exchanged once.
        state = null
        val form = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", redirect)
            .add("code_verifier", verifier)
            .add("client_id", configuration.clientId)
            .build()
        return withContext(Dispatchers.IO) {
            runCatching {
                http.newCall(Request.Builder().url(configuration.tokenEndpoint).post(form).build()).execute().use { answer ->
                    val json = JSONObject(answer.body!!.string())
                    check(answer.isSuccessful) { "token endpoint answered ${answer.code}: ${json.optString("error")}" }
                    OIDCTokens(json.getString("access_token"), json.getString("id_token"), configuration.issuer)
                }
            }.getOrElse { fail(it.message ?: it.toString()) }
        }
    }

    private fun fail(why: String): OIDCTokens? {
        Log.w("OIDCClient", "sign-in failed: $why")
        return null
    }

    private companion object {
        val random = SecureRandom()

        fun randomToken(): String = base64Url(ByteArray(32).also(random::nextBytes))

        fun base64Url(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

/** The tokens of a finished sign-in and the provider that issued them. */
data class OIDCTokens(val accessToken: String, val idToken: String, val issuer: String)

/** The identity provider's redirect, to be exchanged for the tokens by the client that asked. */
class OIDCTokenRequest(val response: Uri) {
    suspend fun requestToken(client: OIDCClient): OIDCTokens? = client.exchange(response, OkHttpClient())
}

/**
 * Runs an authorization intent of OIDCClient and answers with the provider's redirect, or null
 * when the user left the sign-in.
 */
class OIDCAuthContact : ActivityResultContract<Intent, OIDCTokenRequest?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): OIDCTokenRequest? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let(::OIDCTokenRequest)
}
