package io.brasarel.sdk.data.api

import com.fasterxml.jackson.annotation.JsonProperty
import io.brasarel.sdk.data.api.beans.posts.common.PostBean
import io.brasarel.sdk.data.api.beans.posts.common.PostReactionsBean
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A post's reactions, its comments' likes and deletes, and its translations. */
interface ContentApi {

    @POST("/api/v3/stories/{storyId}/items/{itemId}/reactions")
    suspend fun react(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
        @Body body: ReactionBody,
    ): PostReactionsBean

    /** Takes back the signed-in user's reaction. */
    @DELETE("/api/v3/stories/{storyId}/items/{itemId}/reactions")
    suspend fun removeReaction(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
    ): PostReactionsBean

    @POST("/api/v3/stories/{storyId}/items/{itemId}/comments/{commentId}/like")
    suspend fun likeComment(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
        @Path("commentId") commentId: Long,
    ): CommentLikesBean

    @DELETE("/api/v3/stories/{storyId}/items/{itemId}/comments/{commentId}/like")
    suspend fun unlikeComment(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
        @Path("commentId") commentId: Long,
    ): CommentLikesBean

    @DELETE("/api/v3/stories/{storyId}/items/{itemId}/comments/{commentId}")
    suspend fun deleteComment(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
        @Path("commentId") commentId: Long,
    )

    @GET("/api/v3/stories/{storyId}/items/{itemId}/translations/{lang}")
    suspend fun translation(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
        @Path("lang") language: String,
    ): TranslationBean

    /** One post, with its comments. */
    @GET("/api/v3/stories/{storyId}/items/{itemId}")
    suspend fun post(
        @Path("storyId") storyId: Long,
        @Path("itemId") postId: Long,
    ): PostBean

    /** The reaction to set. */
    data class ReactionBody(@JsonProperty("reaction") val reaction: String)

    /** A comment's likes after a like or unlike. */
    data class CommentLikesBean(
        @JsonProperty("likes") val likes: Int = 0,
        @JsonProperty("liked") val liked: Boolean = false,
    )

    /** A post's texts in one language; fields holds only the keys the post has. */
    data class TranslationBean(
        @JsonProperty("postId") val postId: Long = -1,
        @JsonProperty("language") val language: String = "",
        @JsonProperty("contentVersion") val contentVersion: String? = null,
        @JsonProperty("fields") val fields: Fields = Fields(),
    ) {
        data class Fields(
            @JsonProperty("headline") val headline: String? = null,
            @JsonProperty("title") val title: String? = null,
            @JsonProperty("abstract") val abstract: String? = null,
            @JsonProperty("text") val text: String? = null,
            @JsonProperty("caption") val caption: String? = null,
            @JsonProperty("quote") val quote: String? = null,
            @JsonProperty("captions") val captions: List<String?>? = null,
        )
    }
}
