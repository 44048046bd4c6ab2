/*
 * Adds vertical gaps around rich-text list items. It reads three dimension resources, each once,
 * and picks each item's offsets from its adapter position.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.brasarel.app.R

class RichTextItemDecorator(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Resolved on first use, so resources are read once per decorator rather than on every layout
     * pass.
     */
    private val start: Int by lazy {
        context.resources.getDimension(R.dimen.rt_padding_start).toInt()
    }

    private val end: Int by lazy {
        context.resources.getDimension(R.dimen.rt_padding_end).toInt()
    }

    private val between: Int by lazy {
        context.resources.getDimension(R.dimen.rt_padding_between).toInt()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildViewHolder(view).absoluteAdapterPosition
        // With no adapter the count is 0, so childCount - 1 is -1 and no position counts as last.
        val childCount = parent.adapter?.itemCount ?: 0

        // Only the first item gets top padding. The last item gets the end padding below it,
        // every other item the spacing between.
        if (childAdapterPosition == 0) {
            outRect.top = start
        }
        // A single item is both first and last, so it gets start above and end below.
        outRect.bottom = if (childAdapterPosition == childCount - 1) end else between
    }
}
