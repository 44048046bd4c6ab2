/*
 * Enum for a gender value that reads and writes the same upper-case strings under both Jackson and
 * Gson, with that string also kept in key.
 */
package io.brasarel.sdk.data.api.beans.posts.common

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

enum class Gender(val key: String) {
    @JsonProperty("MALE")
    @SerializedName("MALE")
    Male("MALE"),
    @JsonProperty("FEMALE")
    @SerializedName("FEMALE")
    Female("FEMALE"),
    /**
     * The constant is named Diversity, but its wire value is DIVERSE.
     */
    @JsonProperty("DIVERSE")
    @SerializedName("DIVERSE")
    Diversity("DIVERSE")
}
