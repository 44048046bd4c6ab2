package io.brasarel.auth.oidc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Where and as whom the app signs in at the organisation's OpenID Connect identity provider. */
data class OIDCConfiguration(
    val issuer: String,
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val clientId: String
)

/**
 * Reads the identity provider's endpoints from its discovery document
 * (<issuer>/.well-known/openid-configuration). The app signs in as [clientId].
 */
class GetOIDCConfigurationUseCase(
    private val issuer: String,
    private val clientId: String,
    private val http: OkHttpClient = OkHttpClient()
) {
    suspend operator fun invoke(): Result<OIDCConfiguration> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url("$issuer/.well-known/openid-configuration").build()
            val json = http.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "discovery answered ${response.code}" }
                JSONObject(response.body!!.string())
            }
            // The document must be the issuer's own (OpenID Connect Discovery, section 4.3).
            check(json.getString("issuer") == issuer) { "discovery names another issuer" }
            OIDCConfiguration(
                issuer = issuer,
                authorizationEndpoint = json.getString("authorization_endpoint"),
                tokenEndpoint = json.getString("token_endpoint"),
                clientId = clientId
            )
        }
    }
}
