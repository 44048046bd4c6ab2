/*
 * A chained builder for a Glide image load: each setter returns this instance, and load() starts
 * the request and then updates visibility.
 */
package io.brasarel.app.v2.utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ImageRequestLoader(val image: ImageView) {
  private var url: String? = null
  private var thumb: String? = null
  private var options = RequestOptions()
  private var hideIfEmpty = false

  fun cicleCrop(): ImageRequestLoader {
    options = options.circleCrop()
    return this
  }

  fun hideifEmpty(hide: Boolean): ImageRequestLoader {
    this.hideIfEmpty = hide
    return this
  }

  fun load() {
    (Glide.with(image)
      .load(url)
      .run {
        // The thumbnail request is added only when thumb is non-null; a blank thumb still builds
        // one.
        if (thumb != null) {
          thumbnail(Glide.with(image)
            .load(thumb)
            .apply(options))
        } else {
          this
        }
      }.apply(options)).into(image)

    // Passes true only when hiding is enabled and both url and thumb are null or blank.
    image.setGoneOrVisible(hideIfEmpty
        && (url.isNullOrBlank() && thumb.isNullOrBlank()))
  }

  fun setImageUrl(url: String?): ImageRequestLoader {
    this.url = url
    return this
  }

  fun setThumbUrl(url: String?): ImageRequestLoader {
    this.thumb = url
    return this
  }
}
