package io.brasarel.sdk.domain.entity

/**
 * A channel the user belongs to, with the user's role in it and the stories it holds.
 */
data class Channel(
    val id: Long,
    val name: String,
    val role: Role?,
    val stories: List<Story>
) {
    /** A story of the channel and who may write to it. */
    data class Story(
        val id: Long,
        val readOnly: Boolean,
        val accessToEditorLimited: Boolean,
        val accessToReader: Boolean
    )
}
