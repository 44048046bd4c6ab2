/*
 * Small RecyclerView spacing and clipboard helpers.
 */
package io.kit.base.extentions

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Puts the space of [space] below every item of the list. */
fun RecyclerView.addVerticalSpace(@DimenRes space: Int) {
    // The dimension is resolved to pixels once, when the decoration is added.
    val px = resources.getDimensionPixelSize(space)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the bottom offset is set, so the last item also gets the space below it.
            outRect.bottom = px
        }
    })
}

/** The text on the clipboard, or null. */
fun Context.primaryClip(): String? = clipboardManager().lastClipboardText()
