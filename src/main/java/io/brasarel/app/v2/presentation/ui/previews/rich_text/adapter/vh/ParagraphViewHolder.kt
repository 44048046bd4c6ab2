/*
 * Shows a paragraph block by handing its HTML text to setHtml on the inflated layout's root view.
 * create inflates that layout without attaching it, leaving the parent to add the view.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.databinding.RtParagraphBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class ParagraphViewHolder(
    private val binding: RtParagraphBinding
) : RichTextBlockViewHolder<RichText.Block.Paragraph>(binding.root) {

    override fun bind(item: RichText.Block.Paragraph) {
        binding.root.setHtml(item.text)
    }

    companion object {

        fun create(parent: ViewGroup): ParagraphViewHolder {
            val binding = RtParagraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ParagraphViewHolder(binding)
        }
    }
}
