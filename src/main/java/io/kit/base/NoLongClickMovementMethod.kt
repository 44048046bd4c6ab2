/*
 * Handles touches on a TextView's clickable spans. Down and up events are mapped to a text offset
 * to find a span, and all other events go to LinkMovementMethod.
 */
package io.kit.base

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Link taps in a text: a tapped link's address goes to [onLinkClickListener] (which answers true
 * when it took the link), else the link opens as usual. Long presses select nothing.
 */
class NoLongClickMovementMethod : LinkMovementMethod() {
    var onLinkClickListener: ((View, String) -> Boolean)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout ?: return false
        // Touch coordinates are shifted into layout space by removing the padding and adding the
        // scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
        // A touch outside any span clears the selection and returns false, leaving the event
        // unhandled here.
        if (span == null) {
            Selection.removeSelection(buffer)
            return false
        }
        // Down only claims the touch; the link acts on up.
        if (event.action == MotionEvent.ACTION_UP) {
            val url = (span as? URLSpan)?.url
            // A non-URL span, a missing listener or a listener answering false all fall back to
            // the span's own onClick.
            if (url == null || onLinkClickListener?.invoke(widget, url) != true) span.onClick(widget)
        }
        return true
    }
}
