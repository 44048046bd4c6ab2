package io.brasarel.app.v2.presentation.ui.previews.oembed

/**
 * Equality covers url, width and height; sizes are never range-checked.
 */
data class Embed(
    val url: String,
    val width: Int,
    val height: Int
)
