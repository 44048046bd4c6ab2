package io.brasarel.sdk.data.api.beans.posts.content

import com.fasterxml.jackson.annotation.JsonProperty

/** The body of a rich-text post as the platform sends it: its blocks in order (unknown ones null). */
data class RichTextPostContent(
    @JsonProperty("blocks") val blocks: List<RichTextBlockBean?>?,
)
