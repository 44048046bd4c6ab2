package io.brasarel.sdk.data.db.tables

/** The media files of a post's content. */
sealed class PostTableMedia {

    /** An image; holder is the rights holder the card credits. */
    data class Image(
        val id: Long?,
        val url: String?,
        val width: Int?,
        val height: Int?,
        val holder: String?,
    ) : PostTableMedia()

    /** A video or audio file with its thumbnail. */
    data class Video(
        val id: Long?,
        val url: String?,
        val thumb: String?,
        val width: Int?,
        val height: Int?,
        val duration: Long?,
        val holder: String? = null,
    ) : PostTableMedia()

    /** A PDF document; name is its file name. */
    data class Pdf(val id: Long?, val url: String?, val name: String?) : PostTableMedia()
}
