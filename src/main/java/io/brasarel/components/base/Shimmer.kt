/*
 * Makes a placeholder pulse while content loads, as a modifier that can go on any layout.
 */
package io.brasarel.components.base

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/** A grey area that pulses while its content loads. */
fun Modifier.shimmerLoading(): Modifier = composed {
    // composed gives each element its own transition. Alpha goes from 0.3 to 0.8 in 800ms and then
    // back again, since RepeatMode is Reverse, so a full pulse lasts 1600ms and never stops.
    val alpha = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.3f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer alpha",
    )
    // Reading alpha.value here makes the element recompose on every animation frame.
    background(Color.LightGray.copy(alpha = alpha.value))
}
