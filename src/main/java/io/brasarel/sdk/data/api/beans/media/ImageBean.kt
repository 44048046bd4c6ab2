package io.brasarel.sdk.data.api.beans.media

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A media item as the platform sends it: an image, and in the same shape a video, an audio file
 * or a PDF. Keys without a value are left out of the answer, so every field may be null.
 */
data class ImageBean(
    @JsonProperty("id") val id: Long? = null,
    @JsonProperty("url") val url: String? = null,
    @JsonProperty("thumb") val thumb: String? = null,
    @JsonProperty("width") val width: Int? = null,
    @JsonProperty("height") val height: Int? = null,
    @JsonProperty("duration") val duration: Long? = null,
    @JsonProperty("mime") val mime: String? = null,
    @JsonProperty("originalFilename") val originalFilename: String? = null,
    @JsonProperty("rightholder") val rightholder: String? = null,
    @JsonProperty("status") val status: MediaStatus? = null,
    @JsonProperty("statusCopyright") val statusCopyright: String? = null,
)
