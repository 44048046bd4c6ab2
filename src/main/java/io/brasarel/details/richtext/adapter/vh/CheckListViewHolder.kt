/*
 * Renders a checklist block by rebuilding its rows on every bind. Each row is inflated straight
 * into the root container, gets its text through setHtml and a checked or unchecked checkbox
 * drawable. Every row except the last gets a bottom margin, so spacing appears only between rows.
 */
package io.brasarel.details.richtext.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import io.brasarel.details.R
import io.brasarel.details.databinding.RtCheckListBinding
import io.brasarel.details.databinding.RtCheckListItemBinding
import io.brasarel.details.setHtml
import io.brasarel.sdk.domain.entity.RichText

class CheckListViewHolder(
    private val binding: RtCheckListBinding
) : RichTextBlockViewHolder<RichText.Block.CheckList>(binding.root) {

    /**
     * Created on first use and reused for every row this holder inflates.
     */
    private val li by lazy {
        LayoutInflater.from(itemView.context)
    }

    /**
     * Converted to whole pixels by truncation, so 7.9 px becomes 7.
     */
    private val padding: Int by lazy {
        itemView.resources.getDimension(R.dimen.rt_item_padding).toInt()
    }

    companion object {
        fun create(parent: ViewGroup): CheckListViewHolder {
            return CheckListViewHolder(
                RtCheckListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bind(item: RichText.Block.CheckList) {
        // Rows from an earlier bind must go, or they would pile up when the holder is reused; an
        // empty items list leaves the container empty.
        binding.root.removeAllViews()
        // Pairs each element with whether it is the last one; all but the last get a bottom margin
        item.items.mapIndexed { index, element -> (index == item.items.lastIndex) to element }.forEach { entry ->
            val itemBinding = RtCheckListItemBinding.inflate(li, binding.root, true)
            itemBinding.text.setHtml(entry.second.text)
            itemBinding.checkbox.setImageResource(if (entry.second.checked) R.drawable.rt_checkbox_cheked else R.drawable.rt_checkbox_uncheked)
            if (!entry.first) {
                // The cast holds because inflating with attachToRoot true gave the row params from
                // the root; reassigning them makes the new margin take effect.
                val params = itemBinding.root.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = padding
                itemBinding.root.layoutParams = params
            }
        }
    }
}
