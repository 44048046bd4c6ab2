/*
 * Shows a delimiter block of rich text as a fixed inflated layout, so every delimiter looks the
 * same whatever the block holds.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.databinding.RtDelimeterBinding
import io.brasarel.sdk.domain.entity.RichText

class DelimeterViewHolder(
    private val binding: RtDelimeterBinding
) : RichTextBlockViewHolder<RichText.Block.Delimiter>(binding.root) {

    companion object {
        /**
         * The parent is passed only so the layout's params resolve against it; with attachToRoot
         * false the view stays unattached, leaving the caller to add it to the parent.
         */
        fun create(parent: ViewGroup): DelimeterViewHolder {
            return DelimeterViewHolder(
                RtDelimeterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The inflated layout is the whole rendering; no field of the block is read.
     */
    override fun bind(item: RichText.Block.Delimiter) {
        // NOP
    }
}
