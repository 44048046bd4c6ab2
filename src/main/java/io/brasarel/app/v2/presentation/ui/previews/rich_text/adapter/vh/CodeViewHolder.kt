/*
 * Renders a code block by putting its raw content straight into the text of the inflated root
 * view, with no HTML processing.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.databinding.RtCodeBinding
import io.brasarel.sdk.domain.entity.RichText

class CodeViewHolder(
    private val binding: RtCodeBinding
) : RichTextBlockViewHolder<RichText.Block.Code>(binding.root) {

    companion object {
        /**
         * The false attachToRoot argument lets the parent supply layout params while leaving the
         * actual attaching to the caller.
         */
        fun create(parent: ViewGroup): CodeViewHolder {
            return CodeViewHolder(
                RtCodeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bind(item: RichText.Block.Code) {
        binding.root.text = item.content
    }
}
