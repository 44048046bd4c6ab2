/*
 * Holds one news row's view and the delegate its cards report to. bind takes any list item, so
 * each subclass checks the type and binds nothing for items it does not handle.
 */
package io.brasarel.app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row of a news list; it shows one item and reports the user's actions to its delegate. */
abstract class NewsCell(
    binding: ViewBinding,
    protected val onAction: (BaseNewsAdapter.Action) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    var delegate: NewsAdapter.CardClickDelegate? = null

    abstract fun bind(data: Any?)

    /** The card is shown inside another screen's content rather than in a feed. */
    open fun setEmbedded() {}
}

/** The row shown while more items load. */
object LoadingState
