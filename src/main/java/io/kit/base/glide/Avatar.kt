/*
 * Loads a round avatar into an image view along one of two paths. A picture url goes through Glide
 * with a circle crop. With no url and letters wanted, the view is cleared and the letter picture
 * from TextImageFetcher is decoded and rounded with a RoundedBitmapDrawable.
 */
package io.kit.base.glide

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/**
 * Shows the avatar at [url] cut to a circle; without a url, and when [letterWhenEmpty], the first
 * letter of [name] on a plain circle (TextImageFetcher's picture).
 */
fun ImageView.loadCircleAvatar(name: String, url: String?, letterWhenEmpty: Boolean) {
    // A url that is not blank takes the Glide path, and so does any call with letterWhenEmpty
    // false, even when the url is null or blank.
    if (!url.isNullOrBlank() || !letterWhenEmpty) {
        Glide.with(this).load(url).circleCrop().into(this)
        return
    }
    // Clearing first stops an earlier Glide request for this view from landing over the letter
    // picture.
    Glide.with(this).clear(this)
    // Example: an unlaid view has width and height 0, and its layout width may be -2 (wrap
    // content). That view gets 96, because the fixed floor beats zero and negative sizes.
    val size = maxOf(width, height, layoutParams?.width ?: 0, 96)
    TextImageFetcher(name.textImage(), size, size).loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
        override fun onDataReady(data: InputStream?) {
            // A null stream or a failed decode returns here and leaves the view without a picture.
            val bitmap = data?.use { BitmapFactory.decodeStream(it) } ?: return
            setImageDrawable(RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true })
        }

        override fun onLoadFailed(e: Exception) = Unit
    })
}
