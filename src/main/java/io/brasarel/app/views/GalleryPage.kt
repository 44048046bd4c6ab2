/*
 * Holds one gallery image with its size and optional labels.
 */
package io.brasarel.app.views

data class GalleryPage(
	val url: String,
	val width: Int,
	val height: Int,
	val copyright: String?,
	val caption: String?
)
