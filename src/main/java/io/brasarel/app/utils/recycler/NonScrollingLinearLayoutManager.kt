/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so its list lays out
 * rows but does not scroll.
 */
package io.brasarel.app.utils.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list the user cannot scroll. */
class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically() = false
}
