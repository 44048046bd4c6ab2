/*
 * A single scroll listener for the list remembers the item count at its last request, so a load
 * still in progress is not asked for twice.
 */
package io.brasarel.app.ui.adapter.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items when a downward scroll brings the list's end within [visibleThreshold]
 * items, once for each list size.
 */
class EndlessRecyclerOnScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 5,
    private val loadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {
    /**
     * The item count at the last request; -1 matches no real count, so the first scroll near the
     * end always asks.
     */
    private var requestedAt = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls and scrolls that move only sideways never load.
        if (dy <= 0) return
        val total = layoutManager.itemCount
        // With 20 items and the last visible at position 15, 15 + 5 >= 20, so it loads; no further
        // request comes until the item count changes.
        if (total != requestedAt && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) {
            requestedAt = total
            loadMore()
        }
    }
}
