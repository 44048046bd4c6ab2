package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.brasarel.app.databinding.RtGalleryBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText
import iot.tchop.img_viewer.api.ImageViewer

internal class GalleryViewHolder(private val binding: RtGalleryBinding) : RichTextBlockViewHolder<RichText.Block.Gallery>(binding.root) {
    /**
     * Null until the first bind. Taps and page changes that arrive before then do nothing.
     */
    private var data: RichText.Block.Gallery? = null
    /**
     * The urls are gathered at tap time from data. index is the tapped page's adapter position.
     */
    private val adapter: ImageAdapter = ImageAdapter { index ->
        data?.images?.map { it.url }?.let { urls ->
            ImageViewer()
                .addImages(urls)
                .setStartIndex(index)
                .navigate(itemView)
        }
    }

    init {
        binding.images.adapter = adapter
        binding.images.isUserInputEnabled = false
        binding.images.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs on each page change so the caption follows the visible image, and hides
                // with an image that has none.
                val text = data?.images?.get(position)?.caption
                with(binding) {
                    caption.setHtml(text)
                    caption.isVisible = text != null
                }
            }
        })
        // The tab setup is empty, so each page gets a plain tab, which serves as an indicator dot.
        TabLayoutMediator(binding.indicator, binding.images) { _, _ -> }.apply { attach() }
        binding.prev.setOnClickListener {
            // ViewPager2 clamps the index into the page range, so pressing prev on the first page
            // or next on the last one leaves the page where it is.
            binding.images.setCurrentItem(binding.images.currentItem - 1, true)
        }
        binding.next.setOnClickListener {
            binding.images.setCurrentItem(binding.images.currentItem + 1, true)
        }
    }

    override fun bind(item: RichText.Block.Gallery) {
        data = item
        adapter.submitData(item.images)
        with(binding) {
            // The caption is set here directly because a reused holder keeps its currentItem.
            // getOrNull returns null when that index is past the end of the new list, which hides
            // the caption.
            caption.setHtml(item.images.getOrNull(binding.images.currentItem)?.caption)
            caption.isVisible = item.images.getOrNull(binding.images.currentItem)?.caption != null
            // With one image, the indicator and both buttons hide. With two or more, all three
            // show.
            indicator.isVisible = item.images.size > 1
            prev.isVisible = item.images.size > 1
            next.isVisible = item.images.size > 1
        }
    }

    companion object {
        fun create(parent: ViewGroup) = GalleryViewHolder(RtGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
