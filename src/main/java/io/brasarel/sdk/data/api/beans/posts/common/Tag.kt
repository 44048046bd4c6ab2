/*
 * Data class for a tag, holding its id, its kind and its name, with identical keys under Jackson
 * and Gson.
 */
package io.brasarel.sdk.data.api.beans.posts.common

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class Tag(
    @JsonProperty("id")
    @SerializedName("id")
    val id: Long,
    @JsonProperty("type")
    @SerializedName("type")
    val type: Type,
    @JsonProperty("name")
    @SerializedName("name")
    val name: String
) {

    /**
     * Each constant maps to its upper-case name on the wire, for example User to "USER".
     */
    enum class Type {
        @JsonProperty("EXTERNAL")
        @SerializedName("EXTERNAL")
        External,
        @JsonProperty("INTERNAL")
        @SerializedName("INTERNAL")
        Internal,
        @JsonProperty("USER")
        @SerializedName("USER")
        User
    }
}
