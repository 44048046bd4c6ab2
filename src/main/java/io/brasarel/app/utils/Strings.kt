package io.brasarel.app.utils

import androidx.core.text.HtmlCompat

/** True for text with at least one non-blank character. */
fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/** The text without its HTML markup (tags and entities), as plain text; null stays null. */
fun String?.clearHtmlFormatting(): String? =
    this?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
