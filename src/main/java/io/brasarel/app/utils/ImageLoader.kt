/*
 * Extension helpers that load images with Glide into Bitmap listeners, ImageViews and
 * SubsamplingScaleImageView. The Bitmap and subsampling helpers use submit(), so results arrive
 * only through listeners. The subsampling view is given the path of the file Glide downloaded, not
 * the URL. In the subsampling helpers, failures return true and nothing else is done, so the view
 * keeps whatever it showed before.
 */
package io.brasarel.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.brasarel.sdk.data.Image
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun Context.loadBitmap(url: String?, listener: RequestListener<Bitmap>) {
    // submit() starts the load without a view target, so the decoded Bitmap reaches the caller
    // only through the listener.
    Glide.with(this).asBitmap().addListener(listener).load(url).submit()
}

fun ImageView.loadImage(
    url: String?,
    autoHide: Boolean = false,
    options: RequestOptions = RequestOptions()
) {
    Glide.with(this).load(url).apply(options).into(this)

    // With autoHide, a null or blank url hides the view (GONE) and any other url shows it. This is
    // set as soon as the load starts, not when it finishes. Without autoHide, visibility is left
    // as it is.
    if (autoHide) {
        visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}

fun ImageView.loadImage(url: String?, autoHide: Boolean = false, centerCrrop: Boolean = false) {
    // centerCrrop true adds center-cropping. Otherwise this behaves like the RequestOptions
    // overload with default options.
    val options = if (centerCrrop) RequestOptions().centerCrop() else RequestOptions()
    Glide.with(this).load(url).apply(options).into(this)

    if (autoHide) {
        visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}

fun SubsamplingScaleImageView.loadImage(image: Image) {
    // asFile() makes Glide hand back the downloaded file instead of a decoded image.
    Glide.with(this).asFile().addListener(object : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<File>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning true marks the failure as handled, so the submitted target is not
            // notified.
            return true
        }

        override fun onResourceReady(
            resource: File,
            model: Any,
            target: Target<File>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The image is shown from the downloaded file's path, not from the URL. MainScope runs
            // the block on the main thread, where the view is updated.
            MainScope().launch {
                setImage(ImageSource.uri(resource.absolutePath))
            }
            // Returning true means the submitted target never receives the file. The view is
            // updated only inside the launched block.
            return true
        }

    }).load(image.url).submit()
}

fun SubsamplingScaleImageView.loadImage(image: String) {
    // The tag holds the last loaded image, so the same one is not loaded twice
    if (tag == image) return

    Glide.with(this).asFile().addListener(object : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<File>,
            isFirstResource: Boolean
        ): Boolean {
            return true
        }

        override fun onResourceReady(
            resource: File,
            model: Any,
            target: Target<File>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            MainScope().launch {
                setImage(ImageSource.uri(resource.absolutePath))
                // The tag is set only after a successful load, so a failed image is tried again on
                // the next call. If the same string is passed twice before the first load
                // finishes, both calls start a request.
                tag = image
            }
            return true
        }

    }).load(image).submit()
}
