/*
 * Renders HTML into a TextView after turning marker, code, subscript and superscript tags into
 * styled markup. Theme colors become hex strings inside inline span styles, then the rewritten
 * text is parsed in legacy mode and passed to LinkUtil.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import io.kit.base.LinkUtil
import io.brasarel.app.R as AppResources

/**
 * Masking with 0xFFFFFF drops the alpha byte, so a resolved 0xFF112233 becomes "#112233", the
 * six-digit form that CSS colors accept.
 */
private fun hexColor(context: Context, color: Int): String =
    String.format(
        "#%06X",
        0xFFFFFF and ContextCompat.getColor(context, color)
    )

fun TextView.setHtml(html: String?) {
    // A null input clears the view and skips all styling.
    if (html == null) {
        setText(null)
        return
    }
    val markerColor = hexColor(context, AppResources.color.mark_background)
    val codeBackground = hexColor(context, AppResources.color.inline_code_background)
    val codeFont = hexColor(context, AppResources.color.inline_code_text)
    Log.d("RT_TextView", "markerColor = $markerColor")
    // Every replacement is case-sensitive. Sub and sup are wrapped in two small tags to shrink
    // their text further, and newlines become br because HTML parsing collapses them.
    val result = html
        .replace("<mark>", "<span style=\"background-color:$markerColor;\">", false)
        .replace("<mark class=\"cdx-marker\">", "<span style=\"background-color:$markerColor\">", false)
        .replace("</mark>", "</span>", false)
        .replace("<sub>", "<sub><small><small>", false)
        .replace("</sub>", "</small></small></sub>", false)
        .replace("<sup>", "<sup><small><small>", false)
        .replace("</sup>", "</small></small></sup>", false)
        .replace(
            "<code>",
            "<span style=\"background-color:$codeBackground; color:$codeFont;\"><strong>",
            false
        )
        .replace(
            "<code class=\"inline-code\">",
            "<span style=\"background-color:$codeBackground; color:$codeFont;\"><strong>",
            false
        )
        .replace("</code>", "</strong></span>", false)
        .replace("\n", "<br>", false)

    setText(HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY))
    LinkUtil.applyAll(this)
}
