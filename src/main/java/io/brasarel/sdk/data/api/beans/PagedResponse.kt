package io.brasarel.sdk.data.api.beans

import com.fasterxml.jackson.annotation.JsonProperty

/** One page of a list the platform pages: the items and the number of all matches. */
data class PagedResponse<T>(
    @JsonProperty("data") val data: List<T?> = emptyList(),
    @JsonProperty("count") val count: Int = 0,
)
