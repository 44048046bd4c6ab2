/*
 * Shows a red TextView built in code, with no inflated layout, naming the simple class of whatever
 * block it is bound to.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import io.brasarel.sdk.domain.entity.RichText

class DebugViewHolder(
    val view: TextView
) : RichTextBlockViewHolder<RichText.Block>(view) {

    companion object {
        fun create(parent: ViewGroup): DebugViewHolder {
            val tv = TextView(parent.context).apply {
                setTextColor(Color.RED)
            }
            return DebugViewHolder(tv)
        }
    }

    override fun bind(item: RichText.Block) {
        // simpleName of a nested block class is just its own name, e.g. Audio.
        view.text = item::class.java.simpleName
    }
}
