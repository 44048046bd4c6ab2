/*
 * Turns an HTML character sequence into styled text and appends it to a shared builder. Entities
 * are unescaped, newlines become <br>, and HtmlCompat parses the result. URL spans are optionally
 * swapped for non-underlined ones. Every span is then copied onto the builder at the offset where
 * the text landed. Call underlinedLinks before apply for it to take effect.
 */
package io.brasarel.app.v2.presentation.ui.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import androidx.core.text.HtmlCompat

// Parses HTML text and appends it, together with its spans, to the given builder.
class HTML(val context: Context, val builder: SpannableStringBuilder, val html: CharSequence) {
    /**
     * Read only by apply; true keeps the underline URLSpan draws.
     */
    private var underlinedLinks = true

    /**
     * Copies the text and replaces each URLSpan with a URLSpanNoUnderline over the same range and
     * URL, leaving other spans as they are.
     */
    private fun Spanned.clearUnderlineLinks(): Spanned {
        val string = SpannableString(this)

        for (span in string.getSpans(0, string.length, URLSpan::class.java)) {
            val start = string.getSpanStart(span)
            val end = string.getSpanEnd(span)

            string.removeSpan(span)
            string.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
        }

        return string
    }

    private fun decodeHtml(text: String): String {
        return text
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&amp;", "&")
            .replace("&#39;", "'")
            .replace("&quot;", "\"")
    }

    fun apply() {
        // Blank or whitespace-only input leaves builder untouched.
        if (html.trim().isEmpty())
            return

        // Escaped markup is unescaped first so fromHtml renders it as tags. &amp; is replaced
        // last, so "&amp;lt;" becomes "&lt;" and still shows as a literal "<".
        val decoded = decodeHtml(html.toString())
        val formatted = decoded.replace("\n", "<br>")
        val spanned = HtmlCompat.fromHtml(formatted, 0).run {
            if (underlinedLinks)
                this
            else
                this.clearUnderlineLinks()
        }

        // Span ranges are shifted by this offset: a span at 0..4 appended after 10 existing
        // characters lands at 10..14.
        val start = builder.length
        builder.append(spanned)

        for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)

            // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at a span's end take on that
            // span.
            builder.setSpan(span, spanStart + start, spanEnd + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    fun underlinedLinks(enabled: Boolean) {
        underlinedLinks = enabled
    }

    private class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after the super call, which may turn the underline on, so the link keeps its
            // other styling but loses the underline.
            ds.isUnderlineText = false
        }
    }
}
