/*
 * Holds the editor's shared text styles, built on the app's text font family.
 */
package io.brasarel.editor.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import io.brasarel.components.AppFonts

/** The editor's text styles. */
object Typography {
    /**
     * Kept nested, so callers write Typography.Editor.textHint.
     */
    object Editor {
        /** A field's hint. */
        val textHint = TextStyle(
            color = Color(0x5C3C3C43),
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontFamily = AppFonts.text,
        )
    }
}
