/*
 * Turns drawable resources into Compose painters through the platform Drawable classes, so
 * resource kinds that painterResource does not take can still be drawn in Compose.
 */
package io.brasarel.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.accompanist.drawablepainter.DrawablePainter

/**
 * A drawable resource of any kind (bitmap, vector, shape, layer list) as a Compose painter; it is
 * drawn by the platform's Drawable, at the size it is given.
 */
@Composable
fun paintedDrawable(@DrawableRes id: Int): Painter {
    val context = LocalContext.current
    // Keyed on id only, so the drawable is loaded once per id. mutate gives this painter its own
    // drawable state, so changes such as tint or alpha do not reach other users of the same
    // resource.
    return remember(id) { DrawablePainter(ContextCompat.getDrawable(context, id)!!.mutate()) }
}
