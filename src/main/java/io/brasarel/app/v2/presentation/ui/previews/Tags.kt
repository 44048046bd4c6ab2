/*
 * Turns a tag list into one text with a clickable span per tag.
 */
package io.brasarel.app.v2.presentation.ui.previews

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import io.brasarel.sdk.data.db.tables.PostTable

/** Shows a post's tags as "#name" links, each handed to [onClick]; no tags hide the view. */
fun TextView.setDetailsTags(tags: List<PostTable.Tag>, onClick: (PostTable.Tag) -> Unit) {
    isVisible = tags.isNotEmpty()
    text = SpannableStringBuilder().apply {
        for (tag in tags) {
            // Two spaces go only between tags, never before the first.
            if (isNotEmpty()) append("  ")
            val start = length
            append("#").append(tag.name)
            // Example: tags a and b give "#a  #b", with spans over 0 to 2 and 4 to 6.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(tag)
            }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Without this movement method, the ClickableSpans get no taps.
    movementMethod = LinkMovementMethod.getInstance()
}
