/*
 * Two TextView helpers. One replaces the link spans already in a text with spans that report taps
 * to a callback. The other sets text from a plain or HTML string, optionally adds links and can
 * hide a blank value.
 */
package io.brasarel.app.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import io.kit.base.LinkUtil

/**
 * Makes the links in the text (such as link://privacy_policy) clickable and hands each tapped
 * link's address to [listener] instead of opening it.
 */
fun TextView.addOnLinkClickListener(listener: (view: View, url: String) -> Unit) {
    // Only URLSpans already in the text are replaced, so plain text with no spans gets no
    // clickable links.
    val text = SpannableString(text)
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        // Each URLSpan is removed before its ClickableSpan is set over the same range, so a tap
        // goes only to the listener.
        text.removeSpan(span)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener(widget, span.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    // Without LinkMovementMethod, taps on the spans would not reach onClick.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Shows [value]: as HTML when [html], with its web links, e-mail addresses and phone numbers made
 * links when [links]. Blank text hides the view when [hideOnNull].
 */
fun TextView.fill(value: String?, hideOnNull: Boolean = false, html: Boolean = false, links: Boolean = false) {
    text = if (html && value != null) HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY).trim() else value
    if (links) LinkUtil.applyAll(this)
    // Visibility follows the raw value, not the rendered text.
    if (hideOnNull) isVisible = value.isNotNullOrBlank()
}
