package io.brasarel.app.v2.presentation.ui.previews.oembed

/**
 * A video to embed: its url and size, and the title and author the oEmbed lookup gives. Sizes are
 * never range-checked.
 */
data class Embed(
    val url: String,
    val width: Int,
    val height: Int,
    val title: String? = null,
    val author: String? = null,
)
