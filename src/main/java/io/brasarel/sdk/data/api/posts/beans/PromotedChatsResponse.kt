package io.brasarel.sdk.data.api.posts.beans

import com.fasterxml.jackson.annotation.JsonProperty

/** The chats a channel promotes. */
data class PromotedChatsResponse(
    @JsonProperty("data") val data: List<ChatBean> = emptyList(),
)
