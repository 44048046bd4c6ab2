/*
 * Renders a circular checkbox icon from the checked flag alone, with no click handling, leaving
 * state and toggling to the caller.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import io.brasarel.components.paintedDrawable
import io.brasarel.editor.ui.R

@Composable
internal fun EditUserTagCheckbox(checked: Boolean) {
    /* Icon */
    val iconModifier = Modifier
        .padding(16.dp)
        .size(24.dp)
    // Both branches share the modifier, so the checked and unchecked icons take the same 56dp
    // footprint and toggling never shifts the layout.
    if (checked) {
        Image(
            painter = paintedDrawable(R.drawable.ic_circle_checkbox_checked),
            modifier = iconModifier,
            contentDescription = ""
        )
    } else {
        // The unchecked icon is tinted with a fixed opaque color, while the checked icon shows its
        // drawable's own colors.
        Image(
            painter = paintedDrawable(R.drawable.ic_circle_checkbox_unchecked),
            modifier = iconModifier,
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color(0xFFC7C7CC))
        )
    }
}
