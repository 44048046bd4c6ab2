/*
 * Turns platform call failures into SDK exceptions. apiCall runs a Retrofit call. An HttpException
 * goes through toSdkError, which reads the error body, parses it with Gson as ErrorBody and picks
 * an exception by its code. When no known code matches, it falls back to HttpClientError or
 * HttpServerError by status. An IOException becomes NoInternetException.
 */
package io.brasarel.sdk.v2.data.api

import com.google.gson.Gson
import io.brasarel.sdk.Auth2FASetupRequired
import io.brasarel.sdk.AuthPassodeRequired
import io.brasarel.sdk.AuthRequireLockError
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.NoInternetException
import io.brasarel.sdk.util.HttpClientError
import io.brasarel.sdk.util.HttpServerError
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException
import java.io.IOException
import retrofit2.HttpException

/** The platform's error answer: {"code", "message", "errors": [{"code", "field", "message"}]}. */
private class ErrorBody(
    val code: String? = null,
    val message: String? = null,
    val errors: List<FieldValidationException.FieldError>? = null
)

/**
 * Runs one platform call and turns its failures into the SDK's errors: the error codes the
 * platform answers with into their exceptions, a network failure into NoInternetException.
 */
internal suspend fun <T> apiCall(block: suspend () -> T): T = try {
    block()
} catch (e: HttpException) {
    throw e.toSdkError()
} catch (e: IOException) {
    throw NoInternetException(e)
}

internal fun HttpException.toSdkError(): Throwable {
    // A missing response or body gives an empty string, which still reaches the status fallback.
    val raw = response()?.errorBody()?.string().orEmpty()
    // A body that is not JSON yields null instead of throwing, so the status decides: a 503 with
    // an HTML page gives HttpServerError(503, page). A "validation" answer with no errors list
    // gives FieldValidationException with an empty list.
    val body = runCatching { Gson().fromJson(raw, ErrorBody::class.java) }.getOrNull()
    return when (body?.code) {
        "credentials_unknown", "passcode_invalid" -> CredentialsUnknownException(this)
        "passcode_required" -> AuthPassodeRequired()
        "2fa_setup_required" -> Auth2FASetupRequired()
        "app_lock_required" -> AuthRequireLockError()
        "validation" -> FieldValidationException(body.errors.orEmpty())
        else -> if (code() in 400..499) HttpClientError(code(), raw) else HttpServerError(code(), raw)
    }
}
