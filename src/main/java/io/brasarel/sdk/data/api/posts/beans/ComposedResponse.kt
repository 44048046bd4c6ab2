package io.brasarel.sdk.data.api.posts.beans

import com.fasterxml.jackson.annotation.JsonProperty

/** A composed feed page: its sections and the number of all sections. */
data class ComposedResponse(
    @JsonProperty("data") val data: List<ComposedItemBean?> = emptyList(),
    @JsonProperty("count") val count: Int = 0,
)
