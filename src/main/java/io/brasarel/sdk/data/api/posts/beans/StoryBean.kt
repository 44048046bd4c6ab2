package io.brasarel.sdk.data.api.posts.beans

import com.fasterxml.jackson.annotation.JsonProperty
import io.brasarel.sdk.data.api.beans.media.ImageBean

/** A story as a feed's story strip carries it. */
data class StoryBean(
    @JsonProperty("id") val id: Long = -1,
    @JsonProperty("channelId") val channelId: Long? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("subtitle") val subtitle: String? = null,
    @JsonProperty("image") val image: ImageBean? = null,
    @JsonProperty("status") val status: String? = null,
    @JsonProperty("includeInNewsFeed") val includeInNewsFeed: Boolean = false,
)
