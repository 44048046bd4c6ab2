/*
 * Extension functions that show or hide a view through isVisible, so a hidden view is gone and
 * takes no space in the layout.
 */
package io.kit.base.extentions

import android.view.View
import androidx.core.view.isVisible

/** Shows the view, or removes it from the layout (gone). */
fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

/** The same as [setVisible], under the name the older screens use. */
fun View.visible(visible: Boolean) = setVisible(visible)
