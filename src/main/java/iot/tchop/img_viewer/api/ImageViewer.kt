package iot.tchop.img_viewer.api

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import io.brasarel.app.views.ScalingImageView
import io.brasarel.app.views.ScalingImageViewTarget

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
            adapter = Pages(images.toList())
        }
        dialog.setContentView(pager)
        pager.setCurrentItem(startIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0)), false)
        dialog.show()
    }

    private class Pages(private val urls: List<String>) : RecyclerView.Adapter<Pages.Page>() {
        class Page(val image: ScalingImageView) : RecyclerView.ViewHolder(image)

        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Page(
            ScalingImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )

        override fun onBindViewHolder(holder: Page, position: Int) {
            holder.image.contentDescription = urls[position]
            Glide.with(holder.image).downloadOnly().load(urls[position]).into(ScalingImageViewTarget(holder.image))
        }
    }
}
