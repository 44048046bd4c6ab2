/*
 * Shows a header block as HTML text. Its text appearance is picked from the block's level before
 * the HTML is set.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.RtHeaderBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

internal class HeaderViewHolder(private val binding: RtHeaderBinding) : RichTextBlockViewHolder<RichText.Block.Header>(binding.root) {
    override fun bind(item: RichText.Block.Header) {
        with(binding) {
            // Levels 1 to 6 map to the H1 to H6 styles. Any other level falls back to H1, so level
            // 0 or level 7 both render as H1.
            root.setTextAppearance(
                itemView.context, when (item.level) {
                    1 -> AppResources.style.RichText_Header_H1
                    2 -> AppResources.style.RichText_Header_H2
                    3 -> AppResources.style.RichText_Header_H3
                    4 -> AppResources.style.RichText_Header_H4
                    5 -> AppResources.style.RichText_Header_H5
                    6 -> AppResources.style.RichText_Header_H6
                    else -> AppResources.style.RichText_Header_H1
                }
            )
            root.setHtml(item.text)
        }
    }

    companion object {
        fun create(parent: ViewGroup) = HeaderViewHolder(RtHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
