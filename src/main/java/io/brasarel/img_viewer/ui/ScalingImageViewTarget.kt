/*
 * Glide target that receives a downloaded image file and passes its absolute path to a
 * ScalingImageView as a URI source. The clear and failure callbacks leave the view unchanged.
 */
package io.brasarel.img_viewer.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource

import java.io.File

class ScalingImageViewTarget(view: ScalingImageView) :
    CustomViewTarget<ScalingImageView, File>(view) {

    override fun onResourceCleared(placeholder: Drawable?) {
        // Do nothing
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Do nothing
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // Post to the view's handler when attached, otherwise set the image directly
        view.handler?.post {
            view?.setImage(ImageSource.uri(resource.absolutePath))
        } ?: runCatching {
            view.setImage(ImageSource.uri(resource.absolutePath))
        }
    }
}
