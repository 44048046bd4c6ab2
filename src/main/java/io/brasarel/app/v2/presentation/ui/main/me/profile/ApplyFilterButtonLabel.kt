/*
 * Supplies the content for an apply-filter button: a fixed white label, 16sp on 22sp line height,
 * weight 500.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.brasarel.components.AppFonts

/**
 * Typed as a RowScope extension so it can be passed straight into a row-scoped content slot such
 * as a Material Button's; the text is a literal, not a string resource.
 */
internal val applyFilterButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Apply filter",
        style = TextStyle(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontFamily = AppFonts.text,
            fontWeight = FontWeight(500),
            color = Color(0xFFFFFFFF)
        )
    )
}
