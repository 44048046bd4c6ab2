/*
 * Draws a 56dp white bar for a full-screen dialog, with a centred title and one text action at
 * each edge.
 */
package io.brasarel.editor.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.brasarel.components.utils.onClick
import io.brasarel.editor.ui.R

/**
 * The bar of a full-screen dialog: the title in the middle, an action at each side. Each action is
 * its title, whether it is enabled, and what it does.
 */
@Composable
fun DialogToolbar(
    title: String,
    leadingAction: Triple<String, Boolean, () -> Unit>,
    trailingAction: Triple<String, Boolean, () -> Unit>,
) {
    // A Box stacks its children, so the title is centred on the whole bar's width, not on the
    // space left between the two actions.
    Box(Modifier.fillMaxWidth().height(56.dp).background(Color.White).padding(horizontal = 16.dp)) {
        Action(leadingAction, Modifier.align(Alignment.CenterStart))
        // Drawn between the two actions, so the trailing action is on top where they overlap.
        Text(title, Modifier.align(Alignment.Center), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Action(trailingAction, Modifier.align(Alignment.CenterEnd))
    }
}

@Composable
private fun Action(action: Triple<String, Boolean, () -> Unit>, modifier: Modifier) {
    // Destructuring takes the Triple in the order title, enabled, onClick.
    val (title, enabled, onClick) = action
    Text(
        title,
        modifier.onClick(enabled = enabled, onClick = onClick).padding(8.dp),
        color = colorResource(R.color.brasarel_primary).copy(alpha = if (enabled) 1f else 0.4f),
        fontSize = 16.sp,
    )
}
