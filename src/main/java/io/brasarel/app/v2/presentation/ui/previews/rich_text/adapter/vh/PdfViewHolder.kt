package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.databinding.RtPdfBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RTAdapterAction
import io.brasarel.sdk.domain.entity.RichText

class PdfViewHolder(
    private val binding: RtPdfBinding
) : RichTextBlockViewHolder<RichText.Block.Pdf>(binding.root) {

    /**
     * Only the first item is used; with no items or a null url, bind returns after clearing the
     * click listener an earlier block set.
     */
    override fun bind(item: RichText.Block.Pdf) {
        binding.root.setOnClickListener(null)
        val pdf = item.items.firstOrNull() ?: return
        val uri = pdf.url ?: return
        binding.root.setOnClickListener {
            // onAction is read at click time, so a handler set after bind still applies.
            onAction?.invoke(RTAdapterAction.OpenPdf(uri))
        }
    }

    companion object {

        fun create(parent: ViewGroup): PdfViewHolder {
            val binding = RtPdfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PdfViewHolder(binding)
        }
    }
}
