package io.brasarel.sdk.data.api.posts.beans

import com.fasterxml.jackson.annotation.JsonProperty

/** A chat a channel promotes in its feed. */
data class ChatBean(
    @JsonProperty("id") val id: Long = -1,
    @JsonProperty("channelId") val channelId: Long? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("description") val description: String? = null,
    @JsonProperty("image") val image: String? = null,
    @JsonProperty("membersCount") val membersCount: Int = 0,
)
