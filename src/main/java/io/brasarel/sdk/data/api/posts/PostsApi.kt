/*
 * Declares a Retrofit interface whose suspend methods map to HTTP calls that read post feeds, tags
 * and promoted chats, and that delete, publish or reorder story items. Retrofit builds the
 * implementation and turns each annotated parameter into a path segment, query parameter or form
 * field. The four feed reads all return ComposedResponse and page with offset and limit. Query
 * arguments left null are dropped from the URL.
 */
package io.brasarel.sdk.data.api.posts

import io.brasarel.sdk.data.api.beans.PagedResponse
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.data.api.posts.beans.ComposedResponse
import io.brasarel.sdk.data.api.posts.beans.PromotedChatsResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PostsApi {

    /**
     * Unlike the other feeds, limit and offset here are non-null with defaults 15 and 0, so paging
     * values are always sent. A call that sets only filterOnlyScheduled = true sends that filter
     * along with limit=15 and offset=0.
     */
    @GET("/api/v3/channels/{channel_id}/users/{user_id}/stories-cards-feed")
    suspend fun loadUserPosts(
        @Path("channel_id") channelId: Long,
        @Path("user_id") userId: Long,
        @Query("limit") limit: Int = 15,
        @Query("offset") offset: Int = 0,
        @Query("filterFrom") from: String? = null,
        @Query("filterTo") to: String? = null,
        @Query("filterOnlyUnpublished") filterOnlyUnpublished: Boolean? = null,
        @Query("filterOnlyPublished") filterOnlyPublished: Boolean? = null,
        @Query("filterOnlyScheduled") filterOnlyScheduled: Boolean? = null,
        @Query("filterByCardType") filterByCardType: String? = null,

        ): ComposedResponse


    /**
     * includeComments defaults to true, so a call with only channelId sends includeComments=true
     * and omits offset and limit. Passing null drops the flag entirely.
     */
    @GET("/api/v3/channels/{channel_id}/news-feed/composed")
    suspend fun loadComposedFeed(
        @Path("channel_id") channelId: Long,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("includeComments") includeComments: Boolean? = true
    ): ComposedResponse


    @GET("/api/v3/channels/{channel_id}/organisation-tags/{tag_id}/stories-cards-feed")
    suspend fun getTagsFeed(
        @Path("channel_id") channelId: Long,
        @Path("tag_id") tagId: Long,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("includeComments") includeComments: Boolean? = true
    ): ComposedResponse

    /**
     * Every parameter is optional, so a bare call sends no query string.
     */
    @GET("/api/v3/organisation-tags/")
    suspend fun getTags(
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("query") query: String? = null,
        @Query("types") types: String? = null
    ): PagedResponse<Tag>

    /**
     * Keyed by user with no channel. includeComments defaults to false, the reverse of the channel
     * and tag feeds.
     */
    @GET("/api/v3/users/{userId}/items/user-profile-feed/composed")
    suspend fun loadUserProfileFeed(
        @Path("userId") userId: Long,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("includeComments") includeComments: Boolean? = false
    ): ComposedResponse

    @GET("/api/v4/channels/{channel_id}/chats/promotions")
    suspend fun getPromotedChats(
        @Path("channel_id") channelId: Long
    ): PromotedChatsResponse

    @DELETE("/api/v3/extension/story/{storyId}/items/{itemId}")
    @Deprecated("")
    suspend fun deletePost(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long
    )

    /**
     * Sends a form body to the same item URL as publishVideo, with type defaulting to image. Each
     * id in imageIds becomes its own repeated field, so ids 4 and 7 are sent as
     * imageIds=4&imageIds=7.
     */
    @FormUrlEncoded
    @PUT("/api/v3/extension/story/{storyId}/items/{itemId}")
    suspend fun publishGallery(
        @Path("storyId") storyId: Long,
        @Path("itemId") itemId: Long,
        @Field("type") type: String = "image",
        @Field("imageIds") imageIds: List<Long>,
        @Field("published") published: Boolean,

    )

    /**
     * Uses the same PUT endpoint as publishGallery, but type defaults to video and a single
     * videoId is sent.
     */
    @FormUrlEncoded
    @PUT("/api/v3/extension/story/{storyId}/items/{itemId}")
    suspend fun publishVideo(
        @Path("storyId") storyId: Long,
        @Path("itemId") itemId: Long,
        @Field("type") type: String = "video",
        @Field("videoId") videoId: Long,
        @Field("published") published: Boolean
    )

    /**
     * Sends position as a form field to a stories path rather than the extension path used by the
     * delete and publish calls.
     */
    @FormUrlEncoded
    @PUT("/api/v3/stories/{storyId}/items/{itemId}/position")
    suspend fun movePost(
        @Path("storyId") storyId: Long,
        @Path("itemId") itemId: Long,
        @Field("position") position: Int,
    )
}
