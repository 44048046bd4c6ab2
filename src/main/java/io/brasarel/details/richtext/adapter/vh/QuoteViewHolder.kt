/*
 * Binds a rich-text quote block into its inflated layout, filling the quote and caption text as
 * HTML and then styling them for the block's alignment. Left alignment shows the side rule and
 * pins the quote icon to the start. Center alignment shows the top rule and centres the icon.
 */
package io.brasarel.details.richtext.adapter.vh

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import io.brasarel.details.databinding.RtQuoteBinding
import io.brasarel.details.setHtml
import io.brasarel.sdk.domain.entity.RichText

class QuoteViewHolder(private val binding: RtQuoteBinding) :
    RichTextBlockViewHolder<RichText.Block.Quote>(binding.root) {

    override fun bind(item: RichText.Block.Quote) {
        binding.quote.setHtml(item.text)

        binding.caption.setHtml(item.caption)

        // Any other alignment value changes none of the views, so they keep the gravity, rule
        // visibility and bias already on them.
        when (item.alignment) {
            RichText.Block.Quote.Alignment.Left -> {
                binding.quote.gravity = Gravity.START
                binding.caption.gravity = Gravity.START

                binding.quoteLineLeft.visibility = View.VISIBLE
                binding.quoteLineTop.visibility = View.GONE

                // A bias of 0 pushes the quote icon fully toward its start constraint.
                binding.imQuote.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    horizontalBias = 0f
                }
            }
            RichText.Block.Quote.Alignment.Center -> {
                binding.quote.gravity = Gravity.CENTER
                binding.caption.gravity = Gravity.CENTER

                binding.quoteLineLeft.visibility = View.GONE
                binding.quoteLineTop.visibility = View.VISIBLE

                binding.imQuote.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // A bias of 0.5 splits the spare space evenly, which centres the icon between
                    // its constraints.
                    horizontalBias = 0.5f
                }
            }
            else -> Unit
        }
    }

    companion object {

        fun create(parent: ViewGroup): QuoteViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing the parent without attaching lets the root keep its layout params from the
            // XML, while the list adds the view itself.
            val binding = RtQuoteBinding.inflate(inflater, parent, false)

            return QuoteViewHolder(binding)
        }
    }
}
