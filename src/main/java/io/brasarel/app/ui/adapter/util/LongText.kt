/*
 * A single helper picks the card's body text, cuts it to card length and decides on the read-more
 * button, all in one pass.
 */
package io.brasarel.app.ui.adapter.util

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import io.brasarel.app.utils.isNotNullOrBlank

/**
 * Longest body, in characters, shown uncut.
 */
private const val SHORT_TEXT = 200

/**
 * Shows the post's abstract, or else the start of its (HTML) text; [showMoreButton] shows when
 * there is more to read than the card holds.
 */
fun TextView.bindLongText(showMoreButton: TextView, text: String?, abstract: String?) {
    // A blank abstract falls through to the text, whose HTML markup is flattened to plain, trimmed
    // characters.
    val body = abstract?.takeIf { it.isNotBlank() }
        ?: text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() }
    // A 250-character body shows its first 200 characters, with trailing spaces trimmed and an
    // ellipsis added.
    this.text = body?.let { if (it.length > SHORT_TEXT) it.take(SHORT_TEXT).trimEnd() + "\u2026" else it }
    isVisible = body.isNotNullOrBlank()
    // The button also shows for a short abstract whenever there is full text behind it.
    showMoreButton.isVisible = (body?.length ?: 0) > SHORT_TEXT || (abstract.isNotNullOrBlank() && text.isNotNullOrBlank())
}
