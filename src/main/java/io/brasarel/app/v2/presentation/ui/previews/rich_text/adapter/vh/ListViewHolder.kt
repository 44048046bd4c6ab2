/*
 * Renders a list block as nested rows. Each element inflates one row into a LinearLayout, and its
 * children are added recursively into that row's sublist container. Ordered lists show the
 * element's dotted 1-based path, and unordered lists show a dot. bind clears the root before
 * rebuilding, so a recycled holder starts empty.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import io.brasarel.app.R
import io.brasarel.app.databinding.RtListBinding
import io.brasarel.app.databinding.RtListUnorderedBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class ListViewHolder(
    private val binding: RtListBinding
) : RichTextBlockViewHolder<RichText.Block.List>(binding.root) {

    private val li: LayoutInflater by lazy { LayoutInflater.from(itemView.context) }

    /**
     * Each row is attached to root as it is inflated. Its spacing, text and marker are set, then
     * its children are filled with level+1 and their own number appended to indexes.
     */
    private fun fill(
        root: LinearLayout,
        style: RichText.Block.List.Style,
        level: Int,
        indexes: List<Int>,
        item: RichText.Block.List.Element,
        addPadding: Boolean
    ) {
        Log.d("ListViewHolder", "level = $level, indexes = $indexes, addPadding = $addPadding")
        val b = RtListUnorderedBinding.inflate(li, root, true)
        val params = b.root.layoutParams as LinearLayout.LayoutParams
        // addPadding is true only for the last top-level element, so that row gets the larger gap.
        // Every other row, including all nested rows, gets the between-item gap.
        params.bottomMargin = if (addPadding)
            b.root.resources.getDimension(R.dimen.rt_item_padding).toInt()
        else
            b.root.resources.getDimension(R.dimen.rt_item_padding_between).toInt()
        b.root.layoutParams = params
        b.text.setHtml(item.content)
        when (style) {
            RichText.Block.List.Style.Unordered -> {
                b.dot.visibility = View.VISIBLE
                b.level.visibility = View.GONE
            }

            RichText.Block.List.Style.Ordered -> {
                b.dot.visibility = View.GONE
                b.level.visibility = View.VISIBLE
                // For the third child of the second top-level item, indexes is [2, 3], so the
                // label reads "2.3.".
                b.level.text = indexes.joinToString(separator = ".", postfix = ".")
            }
        }
        item.items.forEachIndexed { index, subItem ->
            val number = index + 1
            fill(b.sublist, style, level + 1, indexes + number, subItem, false)
        }
    }

    override fun bind(item: RichText.Block.List) {
        // Rows are added with attachToRoot true, so without this a reused holder would keep the
        // previous block's rows above the new ones.
        binding.root.removeAllViews()
        item.items.forEachIndexed { index, element ->
            val number = index + 1
            fill(binding.root, item.style, 0, listOf(number), element, item.items.lastIndex == index)
        }
    }

    companion object {

        fun create(parent: ViewGroup): ListViewHolder {
            val binding = RtListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ListViewHolder(binding)
        }
    }
}
