/*
 * Uploads an image from a content Uri as a multipart request and returns the id the platform
 * assigns to it; failures pass through apiCall.
 */
package io.brasarel.sdk.v2.data.repository.media

import android.content.Context
import android.net.Uri
import io.brasarel.core.api.common.IdResult
import io.brasarel.core.api.utils.InputStreamRequestBody
import io.brasarel.sdk.v2.data.api.apiCall
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The platform's media upload endpoint. */
interface MediaService {
    @Multipart
    @POST("/api/v3/media/images")
    suspend fun uploadImage(@Part file: MultipartBody.Part): IdResult
}

/**
 * Uploads media from content Uris; the answer is the id other calls refer to it by.
 */
class MediaApi(private val service: MediaService, private val context: Context) {

    suspend fun uploadImage(uri: Uri): Long? = apiCall {
        val type = context.contentResolver.getType(uri) ?: "image/*"
        val body = InputStreamRequestBody(type.toMediaType(), context.contentResolver, uri)
        // The part is named "file" and gets a random UUID as its file name, so the device's own
        // name for the file is never sent.
        service.uploadImage(MultipartBody.Part.createFormData("file", UUID.randomUUID().toString(), body)).id
    }
}
