/*
 * Extension helpers for building OkHttp requests and awaiting their responses. The field and file
 * adders skip null values and return the same builder, so optional parameters chain without
 * if-blocks. await turns an asynchronous Call into a suspending call: it returns the Response for
 * a 2xx status and throws HttpClientError or HttpServerError for other codes. awaitJson builds on
 * await and parses the body with Gson.
 */
package io.brasarel.sdk.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * A null value adds nothing; add() form-encodes both key and value.
 */
fun FormBody.Builder.addField(key: String, value: String?): FormBody.Builder {
    if (value != null) {
        this.add(key, value)
    }
    return this
}

/**
 * The part uses the file's own name; if mimeType cannot be parsed, the body is sent with no
 * content type.
 */
fun MultipartBody.Builder.addFile(key: String, mimeType: String, value: File?): MultipartBody.Builder {
    if (value != null) {
        this.addFormDataPart(
            key,
            value.name,
            value.asRequestBody(mimeType.toMediaTypeOrNull())
        )
    }
    return this
}

// Await the response from OkHttp
suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful means a code from 200 to 299; the Response is passed on unread, so
                // the caller owns its body.
                if (response.isSuccessful) {
                    continuation.resume(response)
                } else {
                    // Example: 404 gives HttpClientError, while 503 or 302 give HttpServerError,
                    // since every non-2xx code outside 400..499 lands in the else branch; the body
                    // text, or "" if absent, goes into the error.
                    if (response.code in 400..499) {
                        continuation.resumeWithException(HttpClientError(response.code, response.body?.string() ?: ""))
                    } else {
                        continuation.resumeWithException(HttpServerError(response.code, response.body?.string() ?: ""))
                    }
                }
            }
        }

        enqueue(callback)

        // Cancelling the waiting coroutine also cancels the HTTP call, and any exception thrown by
        // cancel() is ignored.
        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (ex: Exception) {
                // Ignore cancel exception
            }
        }
    }
}

// Await the json response from OkHttp
suspend fun Call.awaitJson(): JsonObject {
    // await has already thrown for non-2xx codes; string() reads the whole body into memory before
    // parsing.
    return Gson().fromJson(await().body!!.string(), JsonObject::class.java)
}

/**
 * addEncoded adds the value without further encoding, which suits digits and "true"/"false".
 */
fun FormBody.Builder.addField(key: String, value: Long?): FormBody.Builder {
    if (value != null) {
        this.addEncoded(key, value.toString())
    }
    return this
}

fun FormBody.Builder.addField(key: String, value: Boolean?): FormBody.Builder {
    if (value != null) {
        this.addEncoded(key, value.toString())
    }
    return this
}

fun MultipartBody.Builder.addField(key: String, value: String?): MultipartBody.Builder {
    if (value != null) {
        this.addFormDataPart(key, value)
    }
    return this
}

fun MultipartBody.Builder.addField(key: String, value: Long?): MultipartBody.Builder {
    if (value != null) {
        this.addFormDataPart(key, value.toString())
    }
    return this
}

fun MultipartBody.Builder.addField(key: String, value: Boolean?): MultipartBody.Builder {
    if (value != null) {
        this.addFormDataPart(key, value.toString())
    }
    return this
}

/**
 * Example: listOf(1L, 2L) becomes ["1", "2"]; an empty list still adds the part, with "[]".
 */
fun MultipartBody.Builder.addField(key: String, value: List<Long>): MultipartBody.Builder {
    val content = value.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }
    addFormDataPart(key, content)
    return this
}
