/*
 * Retrofit POST endpoints that create an image or video post in the user profile feed, sending the
 * caller-built request body as is and returning an IdResult.
 */
package io.brasarel.core.api.posts

import io.brasarel.core.api.common.IdResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileFeedApi {

    @POST("/api/v3/extension/user-profile-feed/image")
    suspend fun createImagePost(@Body body: RequestBody): IdResult

    @POST("/api/v3/extension/user-profile-feed/video")
    suspend fun createVideoPost(@Body body: RequestBody): IdResult

}
