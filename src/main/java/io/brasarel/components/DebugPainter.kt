/*
 * Paints a gray rounded rectangle that fills the whole draw area, while reporting the given size
 * as its intrinsic size.
 */
package io.brasarel.components

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

@Stable
class DebugPainter(override val intrinsicSize: Size) : Painter() {

    override fun DrawScope.onDraw() {
        // The corner radius is given in pixels, so its visible roundness shrinks on denser
        // screens.
        drawRoundRect(
            color = Color.Gray,
            topLeft = Offset.Zero,
            size = size,
            cornerRadius = CornerRadius(10f,10f)
        )
    }
}
