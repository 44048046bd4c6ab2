/*
 * Rebuilds a table block on each bind. It removes the old rows, then inflates one row view per
 * entry of content and one cell view per string in that row, filling each cell as HTML. When
 * withHeadings is set, only the first row is styled as a header, with a tinted background and
 * bold, contrast-coloured cells.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.kit.base.LinkUtil
import io.brasarel.app.R as AppResources
import io.brasarel.app.databinding.RtTableBinding
import io.brasarel.app.databinding.RtTableCellBinding
import io.brasarel.app.databinding.RtTableRowBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class TableViewHolder(private val binding: RtTableBinding)
    : RichTextBlockViewHolder<RichText.Block.Table>(binding.root) {

    companion object {

        fun create(parent: ViewGroup): TableViewHolder {
            val binding = RtTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TableViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.Table) = with(binding) {
        // A var so that the loop can turn heading styling off after the first row.
        var headings = item.withHeadings
        val inflater = LayoutInflater.from(itemView.context)
        // A recycled holder still holds the previous table's rows.
        table.removeAllViews()

        // With empty content, the table is left with no rows. For example, three rows with
        // withHeadings true give one styled row followed by two plain ones.
        item.content.forEach { itemRow ->
            val rowBinding = RtTableRowBinding.inflate(inflater)

            if (headings) {
                rowBinding.root.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, AppResources.color.brasarel_teaser_light)
                )
            }

            itemRow.forEach { itemCell ->
                val cellBinding = RtTableCellBinding.inflate(inflater)

                if (headings) {
                    cellBinding.root.setTextColor(
                        ContextCompat.getColor(itemView.context, AppResources.color.brasarel_teaser_contrast)
                    )
                    // Bold comes from wrapping the cell's HTML in a b tag, so "Name" becomes
                    // "<b>Name</b>".
                    cellBinding.root.setHtml("<b>$itemCell</b>")
                } else {
                    cellBinding.root.setHtml(itemCell)
                }

                LinkUtil.applyAll(cellBinding.root)
                rowBinding.root.addView(cellBinding.root)
            }

            table.addView(rowBinding.root)
            // only the first row is rendered as a heading
            headings = false
        }
    }
}
