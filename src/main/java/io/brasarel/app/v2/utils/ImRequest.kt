/*
 * Loads an image into an ImageView with Glide. It first sets visibility and runs the ratio
 * callback, then shows a thumbnail request while the full image loads; both requests use the same
 * options.
 */
package io.brasarel.app.v2.utils

import android.widget.ImageView

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ImRequest(val im: ImageView) {
  var url: String? = null
  var thumb: String? = null
  var options = RequestOptions()
  var isVisible: () -> Boolean = { true }
  var applyRatio: (ImageView) -> Unit = {}

  fun load() {
    im.isVisible = isVisible()
    applyRatio(im)

    val thumbRequest = Glide.with(im)
      .load(thumb)
      .apply(options)

    Glide.with(im)
      .load(url)
      .apply(options)
      .thumbnail(thumbRequest)
      .into(im)
  }
}
