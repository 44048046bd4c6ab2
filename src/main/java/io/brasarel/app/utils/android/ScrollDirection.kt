/*
 * Reports changes in a list's vertical scroll direction.
 */
package io.brasarel.app.utils.android

import androidx.recyclerview.widget.RecyclerView

/** Which way a list scrolls: toward its top or its bottom. */
enum class ScrollDirection { TOP, BOTTOM }

/**
 * Calls [onChange] when the list starts to scroll the other way, once it moved more than
 * [threshold] pixels that way.
 */
fun RecyclerView.addOnScrollDirectionChangeListener(
    threshold: Int = 0,
    onChange: (ScrollDirection) -> Unit,
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var direction: ScrollDirection? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // E.g. with a threshold of 10: dy 5 is ignored, dy 12 means BOTTOM and dy -12 means
            // TOP.
            val now = when {
                dy > threshold -> ScrollDirection.BOTTOM
                dy < -threshold -> ScrollDirection.TOP
                else -> return
            }
            // direction starts as null, so the first move past the threshold is also reported.
            // Repeats of the same direction are not.
            if (now != direction) {
                direction = now
                onChange(now)
            }
        }
    })
}
