/*
 * Uploads one video content URI to the profile feed as a multipart form post with a published
 * flag, returning the created id or any thrown failure wrapped in a Result.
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

class UploadVideoToProfileFeed(
    val api: ProfileFeedApi,
    val context: Context
) {

    suspend operator fun invoke(uri: Uri, publish: Boolean): Result<IdResult> {
        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        // The part reads the URI through the content resolver and is named with a random UUID
        // instead of the original filename.
        val media = InputStreamRequestBody("video/*".toMediaType(), context.contentResolver, uri)
        multipartBodyBuilder.addFormDataPart("file", UUID.randomUUID().toString(), media)

        multipartBodyBuilder.addField("published", publish)

        return runCatching { api.createVideoPost(multipartBodyBuilder.build()) }
    }
}
