/*
 * Holds shared Compose text styles that fix color, size, weight, font and line height together,
 * both drawn from the AppFonts text family.
 */
package io.brasarel.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    /**
     * Line height exceeds font size by 6sp (24 over 18), as in body_normal (22 over 16).
     */
    val headline_sm_super_strong = TextStyle(
        color = Color(0xff43445b),
        fontSize = 18.sp,
        fontWeight = FontWeight(600),
        fontFamily = AppFonts.text,
        lineHeight = 24.sp
    )
    val body_normal = TextStyle(
        color = Color(0xff787878),
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        fontFamily = AppFonts.text,
        lineHeight = 22.sp
    )
}
