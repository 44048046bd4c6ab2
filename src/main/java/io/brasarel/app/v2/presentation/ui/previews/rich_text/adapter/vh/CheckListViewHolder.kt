/*
 * Renders a checklist block as one inflated row per entry inside the root layout, each row showing
 * the entry's HTML text and a checked or unchecked checkbox drawable. The inflater and the padding
 * are lazy, read from itemView on first use and reused by every later bind.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.RtCheckListBinding
import io.brasarel.app.databinding.RtCheckListItemBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class CheckListViewHolder(
    private val binding: RtCheckListBinding
) : RichTextBlockViewHolder<RichText.Block.CheckList>(
    binding.root
) {

    private val li: LayoutInflater by lazy { LayoutInflater.from(itemView.context) }

    /**
     * getDimension returns pixels as a float, and toInt truncates it to whole pixels.
     */
    private val padding by lazy { itemView.resources.getDimension(AppResources.dimen.rt_item_padding).toInt() }

    companion object {
        fun create(parent: ViewGroup): CheckListViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RtCheckListBinding.inflate(inflater, parent, false)
            return CheckListViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.CheckList) {
        // Clearing first means rebinding a recycled holder replaces its rows instead of appending
        // to them.
        binding.root.removeAllViews()
        // Pairs each entry with whether it is last; for three entries, indices 0 and 1 get false
        // and index 2 gets true. Inside the loop the name item refers to the entry, not the block.
        item.items.mapIndexed { index, element ->
            val isLastItem = index == item.items.lastIndex
            Pair(isLastItem, element)
        }.forEach { (isLastItem, item) ->
            val itemBinding = RtCheckListItemBinding.inflate(li, binding.root, true)
            itemBinding.text.setHtml(item.text)

            itemBinding.checkbox.setImageResource(
                if (item.checked) AppResources.drawable.rt_checkbox_cheked else AppResources.drawable.rt_checkbox_uncheked
            )

            // Only rows before the last get a bottom margin, e.g. the first two of three, so the
            // rows are spaced apart without extra space after the final one.
            if (!isLastItem) {
                itemBinding.root.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin = padding }
            }
        }
    }

}
