/*
 * Renders a quote block: the quote and its caption are filled from HTML, then the block's
 * alignment picks the text gravity, which of the two rule views shows, and where imQuote sits
 * horizontally.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import io.brasarel.app.databinding.RtQuoteBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class QuoteViewHolder(private val binding: RtQuoteBinding) :
    RichTextBlockViewHolder<RichText.Block.Quote>(binding.root) {

    companion object {
        fun create(parent: ViewGroup): QuoteViewHolder {
            val binding = RtQuoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return QuoteViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.Quote) = with(binding) {
        quote.setHtml(item.text)
        caption.setHtml(item.caption)

        // Each branch sets all five view properties, so a recycled holder never keeps the layout
        // of a quote it showed before; any new Alignment value must set them all too.
        when (item.alignment) {
            RichText.Block.Quote.Alignment.Center -> {
                quote.gravity = Gravity.CENTER
                caption.gravity = Gravity.CENTER
                quoteLineLeft.isVisible = false
                quoteLineTop.isVisible = true
                // A bias of 0.5 centres imQuote between its horizontal constraints, matching the
                // centred text.
                imQuote.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0.5f }
            }
            RichText.Block.Quote.Alignment.Left -> {
                quote.gravity = Gravity.START
                caption.gravity = Gravity.START
                quoteLineLeft.isVisible = true
                quoteLineTop.isVisible = false
                // A bias of 0 pins imQuote to its start constraint.
                imQuote.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0f }
            }
        }
    }
}
