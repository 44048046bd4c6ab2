/*
 * Declares a Retrofit call to YouTube's oEmbed endpoint and the Jackson-mapped shape of its reply.
 * A caller passes a video page URL and gets the title, author, provider, thumbnail and embeddable
 * HTML of that video.
 */
package io.brasarel.sdk.data.api

import com.fasterxml.jackson.annotation.JsonProperty

import retrofit2.http.GET
import retrofit2.http.Query

interface OembedApi {
    /**
     * The URL here is absolute, so Retrofit ignores the client's base URL for this call.
     */
    @GET("https://www.youtube.com/oembed")
    suspend fun youtube(@Query("url") url: String, @Query("format") format: String = "json"): OembedResponse

    /**
     * Maps the endpoint's snake_case keys, such as author_url, onto camelCase properties.
     */
    data class OembedResponse(
        @JsonProperty("title") val title: String,
        @JsonProperty("author_name") val authorName: String,
        @JsonProperty("author_url") val authorUrl: String,
        @JsonProperty("type") val type: String,
        @JsonProperty("height") val height: Int,
        @JsonProperty("width") val width: Int,
        @JsonProperty("version") val version: String,
        @JsonProperty("provider_name") val providerName: String,
        @JsonProperty("provider_url") val providerUrl: String,
        @JsonProperty("thumbnail_height") val thumbnailHeight: Int,
        @JsonProperty("thumbnail_width") val thumbnailWidth: Int,
        @JsonProperty("thumbnail_url") val thumbnailUrl: String,
        @JsonProperty("html") val html: String
    )
}
