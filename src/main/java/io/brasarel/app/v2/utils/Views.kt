package io.brasarel.app.v2.utils

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Keeps the view at the width-to-height ratio of its content (an image of width × height) where
 * its parent is a ConstraintLayout; unknown sizes keep the ratio the layout gives.
 */
fun View.dimensionRatio(width: Int?, height: Int?) {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    if (width == null || height == null || width <= 0 || height <= 0) return
    params.dimensionRatio = "$width:$height"
    layoutParams = params
}
