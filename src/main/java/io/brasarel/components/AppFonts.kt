/*
 * Wraps four bundled font resources in Compose font families, each holding one font, for styles
 * such as AppTypography to reference.
 */
package io.brasarel.components

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

object AppFonts {
    val welcome: FontFamily = FontFamily(
        Font(R.font.font_welcome)
    )
    val headline: FontFamily = FontFamily(
        Font(R.font.font_headline)
    )
    val text: FontFamily = FontFamily(
        Font(R.font.font_text)
    )
    val context: FontFamily = FontFamily(
        Font(R.font.font_context)
    )
}
