/*
 * Uploads a list of image content URIs to the profile feed as one multipart form post with a
 * published flag, returning the created id or any thrown failure wrapped in a Result.
 */
package io.brasarel.sdk.domain.usecases.profile_feed

import android.content.Context
import android.net.Uri
import io.brasarel.core.api.common.IdResult
import io.brasarel.core.api.posts.ProfileFeedApi
import io.brasarel.core.api.utils.InputStreamRequestBody
import io.brasarel.sdk.util.addField
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class UploadImagesToProfileFeed(
    val api: ProfileFeedApi,
    val context: Context
) {

    suspend operator fun invoke(uris: List<Uri>, publish: Boolean): Result<IdResult> {
        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)

        uris.forEach {
            val media = InputStreamRequestBody("image/*".toMediaType(), context.contentResolver, it)
            // Each image becomes its own part under the same "file" name with a random UUID
            // filename, so an empty list sends only the published field.
            multipartBodyBuilder.addFormDataPart("file", UUID.randomUUID().toString(), media)
        }

        multipartBodyBuilder.addField("published", publish)

        return runCatching { api.createImagePost(multipartBodyBuilder.build()) }
    }
}
