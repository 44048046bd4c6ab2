package io.brasarel.core.api.common

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/** The answer to a create call: the new item's id. */
data class IdResult(
    @JsonProperty("id") @SerializedName("id") val id: Long
)
