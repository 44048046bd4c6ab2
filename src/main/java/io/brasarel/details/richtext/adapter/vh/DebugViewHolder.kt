/*
 * Fallback holder for any rich text block: shows the runtime class simple name of the block in red
 * text.
 */
package io.brasarel.details.richtext.adapter.vh

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import io.brasarel.sdk.domain.entity.RichText

class DebugViewHolder(
    val view: TextView
) : RichTextBlockViewHolder<RichText.Block>(view) {

    companion object {
        fun create(parent: ViewGroup): DebugViewHolder {
            return DebugViewHolder(
                TextView(parent.context).apply { setTextColor(Color.RED) }
            )
        }
    }

    override fun bind(item: RichText.Block) {
        // For example, a CheckList block shows "CheckList".
        view.text = item::class.java.simpleName
    }
}
