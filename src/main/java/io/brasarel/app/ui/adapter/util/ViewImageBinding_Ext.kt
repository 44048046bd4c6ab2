/*
 * Turns a post's images, each paired with its caption source, into gallery pages, then sizes the
 * pager to them.
 */
package io.brasarel.app.ui.adapter.util

import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.app.views.GalleryPage
import io.brasarel.app.views.GalleryPagerView
import io.brasarel.sdk.data.db.tables.PostTableMedia

fun GalleryPagerView.setGallery(images: List<Pair<PostTableMedia.Image, String?>>) {
	// A missing URL becomes an empty string and a missing width or height becomes 0, so every
	// image yields a page.
	val pages = images.map { (img, source) ->
		GalleryPage(
			url = img.url.orEmpty(),
			width = img.width ?: 0,
			height = img.height ?: 0,
			copyright = img.holder,
			caption = source
		)
	}
	// An empty list returns before setImages, leaving the pager as it was.
	val firstImage = pages.firstOrNull() ?: return
	setImages(pages)
	// The aspect ratio comes from the first image only.
	dimensionRatio(firstImage.width, firstImage.height)
}
