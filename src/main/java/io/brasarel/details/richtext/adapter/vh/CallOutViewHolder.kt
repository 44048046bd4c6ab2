/*
 * Renders a callout block: Glide loads the block's icon into the image view, and setHtml fills the
 * text view with the block content.
 */
package io.brasarel.details.richtext.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import io.brasarel.details.databinding.RtCallOutBinding
import io.brasarel.details.setHtml
import io.brasarel.sdk.domain.entity.RichText

class CallOutViewHolder(
    private val binding: RtCallOutBinding
) : RichTextBlockViewHolder<RichText.Block.Callout>(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CallOutViewHolder {
            return CallOutViewHolder(
                RtCallOutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bind(item: RichText.Block.Callout) {
        // Glide.with(view) ties the request to that view's lifecycle, and into() on the same view
        // replaces any earlier request when the holder is rebound.
        Glide.with(binding.icon)
            .load(item.icon)
            .into(binding.icon)
        binding.text.setHtml(item.content)
    }
}
