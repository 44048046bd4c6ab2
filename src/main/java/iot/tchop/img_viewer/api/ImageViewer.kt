/*
 * Collects image urls and a start index through chained calls, then shows them in a full-screen
 * black dialog whose only content is a ViewPager2. That pager is fed by a ScalingImagePages
 * adapter. Urls may be added in any order before navigate. Each navigate builds a new dialog and
 * pager from the list as it stands at that moment.
 */
package iot.tchop.img_viewer.api

import android.app.Dialog
import android.graphics.Color
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import io.brasarel.app.views.ScalingImagePages

/**
 * The image viewer: pictures (by url) shown full screen over the app, one a page, from the start
 * index; a picture can be zoomed, back closes the viewer.
 */
class ImageViewer {
    private val images = mutableListOf<String>()
    private var startIndex = 0

    fun addImages(urls: List<String>): ImageViewer = apply { images += urls }

    fun addImage(url: String): ImageViewer = apply { images += url }

    fun setStartIndex(index: Int): ImageViewer = apply { startIndex = index }

    /** Opens the viewer over the screen that holds [view]. */
    fun navigate(view: View) {
        val dialog = Dialog(view.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager2(view.context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.BLACK)
            // The adapter gets a copy of the list, so urls added after the viewer opens never
            // reach the open pager.
            adapter = ScalingImagePages().apply { submit(images.toList()) }
        }
        dialog.setContentView(pager)
        // Jumps to the start page without a scroll animation, once the pager is in the dialog and
        // before the dialog shows.
        pager.setCurrentItem(startIndex, false)
        dialog.show()
    }
}
