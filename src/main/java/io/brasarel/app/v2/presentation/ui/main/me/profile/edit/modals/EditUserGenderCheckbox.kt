/*
 * Draws a circular checkbox icon, choosing the checked or unchecked drawable from the given flag;
 * it has no click handling, so the caller owns the state and any toggling.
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
internal fun EditUserGenderCheckbox(checked: Boolean) {
    // Padding is applied before size, so each icon is 24dp inside a 56dp touch area.
    val iconModifier = Modifier
        .padding(16.dp)
        .size(24.dp)
    if (checked) {
        Image(
            painter = paintedDrawable(R.drawable.ic_circle_checkbox_checked),
            modifier = iconModifier,
            contentDescription = ""
        )
    } else {
        // Only the unchecked drawable gets a fixed opaque tint; the checked one keeps its own
        // colors.
        Image(
            painter = paintedDrawable(R.drawable.ic_circle_checkbox_unchecked),
            modifier = iconModifier,
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color(0xFFC7C7CC))
        )
    }
}
