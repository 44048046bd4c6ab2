/*
 * Glide target that hands a downloaded image file to a ScalingImageView as a file-path source,
 * posting the call through the view's handler; clearing and failed loads leave the view unchanged.
 */
package io.brasarel.app.views

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource

import java.io.File

class ScalingImageViewTarget(view: ScalingImageView) : CustomViewTarget<ScalingImageView, File>(view) {

    override fun onResourceCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        view.handler?.post {
            view.setImage(ImageSource.uri(resource.absolutePath))
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}
}
