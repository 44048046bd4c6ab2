/*
 * Rebuilds a rich-text table block on every bind, inflating one row view per entry in the block's
 * content and one cell view per string in that row. When headings are enabled, only the first row
 * is drawn as a heading, with a tinted background, contrast text colour and bold text. Later rows
 * are plain.
 */
package io.brasarel.details.richtext.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import io.kit.base.LinkUtil
import io.brasarel.details.R
import io.brasarel.details.databinding.RtTableBinding
import io.brasarel.details.databinding.RtTableCellBinding
import io.brasarel.details.databinding.RtTableRowBinding
import io.brasarel.details.setHtml
import io.brasarel.sdk.domain.entity.RichText

class TableViewHolder(private val binding: RtTableBinding) :
    RichTextBlockViewHolder<RichText.Block.Table>(binding.root) {

    override fun bind(item: RichText.Block.Table) {
        // This is a var because it is switched off after the first row. For example, with three
        // rows and headings on, row 0 is styled as a heading and rows 1 and 2 are plain.
        var withHeadings = item.withHeadings

        val context = itemView.context
        val inflater = LayoutInflater.from(context)
        // A recycled holder still holds the previous table's rows.
        binding.table.removeAllViews()

        for (row in item.content) {
            // Rows and cells are inflated without a parent, so their XML root layout params are
            // not applied.
            val tableRow = RtTableRowBinding.inflate(inflater).root
            if (withHeadings) tableRow.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.brasarel_teaser_light,
                )
            )

            for (cell in row) {
                val tableCell = RtTableCellBinding.inflate(inflater).root
                if (withHeadings) {
                    tableCell.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.brasarel_teaser_contrast,
                        )
                    )

                    // The raw cell string is wrapped in bold tags before HTML parsing, so any
                    // markup it contains still renders inside the bold span.
                    tableCell.setHtml("<b>$cell</b>")

                } else tableCell.setHtml(cell)

                LinkUtil.applyAll(tableCell)

                tableRow.addView(tableCell)
            }

            // The row is attached only after all of its cells have been added.
            binding.table.addView(tableRow)

            // Only the first row is treated as the heading row
            withHeadings = false
        }
    }

    companion object {

        fun create(parent: ViewGroup): TableViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RtTableBinding.inflate(inflater, parent, false)

            return TableViewHolder(binding)
        }
    }
}
