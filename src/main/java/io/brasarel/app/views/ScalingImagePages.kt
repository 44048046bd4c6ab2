package io.brasarel.app.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Full-screen pages of zoomable pictures (by url), one a page, for the gallery viewer and the image
 * viewer; a tap on a picture calls [onTap] where one is given.
 */
class ScalingImagePages(private val onTap: (() -> Unit)? = null) : RecyclerView.Adapter<ScalingImagePages.Page>() {
    class Page(val image: ScalingImageView) : RecyclerView.ViewHolder(image)

    private var urls: List<String> = emptyList()

    fun submit(urls: List<String>) {
        if (urls == this.urls) return
        this.urls = urls
        notifyDataSetChanged()
    }

    override fun getItemCount() = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Page(
        ScalingImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            onTap?.let { tap -> setOnClickListener { tap() } }
        }
    )

    override fun onBindViewHolder(holder: Page, position: Int) {
        holder.image.contentDescription = urls[position]
        Glide.with(holder.image).downloadOnly().load(urls[position]).into(ScalingImageViewTarget(holder.image))
    }
}
