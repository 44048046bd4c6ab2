/*
 * Common base for rich-text block holders: onAction starts null until set from outside, bind fills
 * the views from one block, and onAttach and onDetach are empty hooks that subclasses may
 * override.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RTAdapterAction
import io.brasarel.sdk.domain.entity.RichText

abstract class RichTextBlockViewHolder<Item: RichText.Block>(view: View)
    : RecyclerView.ViewHolder(view) {

    var onAction: ((RTAdapterAction) -> Unit)? = null

    abstract fun bind(item: Item)

    internal open fun onAttach() {
    }

    internal open fun onDetach() {
    }
}
