// Stand-in for the Google and Facebook sign-in services, which this build cannot reach. It asks
// for the e-mail of the person's account at the service, and gets that person's access token from
// the identity-provider stand-in of the platform's stand-in server (stubs/server), at the host the
// system property brasarel.api.host names.
package io.brasarel.stubs.signin

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object SocialSignIn {

    /** The person closed the sign-in without signing in. */
    class Cancelled : Exception("sign-in cancelled")

    /** Signs the person in at [provider] ("google" or "facebook"); answers with the access token. */
    suspend fun signIn(activity: Activity, provider: String): String {
        /**
         * Any e-mail typed is taken as the account, with no password or consent screen, unlike
         * Google's and Facebook's sign-in, which authenticate the person themselves.
         */
        val email = askForAccount(activity, provider)
        return withContext(Dispatchers.IO) {
            val host = System.getProperty("brasarel.api.host") ?: error("no sign-in service configured")
            val body = JSONObject().put("email", email).toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$host/idp/$provider/token").post(body).build()
            OkHttpClient().newCall(request).execute().use { response ->
                check(response.isSuccessful) { "$provider refused the sign-in: ${response.code}" }
                JSONObject(response.body!!.string()).getString("accessToken")
            }
        }
    }

    private suspend fun askForAccount(activity: Activity, provider: String): String =
        suspendCancellableCoroutine { continuation ->
            val field = EditText(activity).apply {
                hint = "E-mail"
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle("Sign in with ${provider.replaceFirstChar { it.uppercase() }}")
                .setView(field)
                .setPositiveButton("Continue") { _, _ -> continuation.resume(field.text.toString().trim()) }
                .setNegativeButton("Cancel") { _, _ -> continuation.resumeWithException(Cancelled()) }
                .setOnCancelListener { continuation.resumeWithException(Cancelled()) }
                .show()
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
}
