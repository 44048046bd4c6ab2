/*
 * Adds a click modifier that pairs clickable with a ripple, remembering one interaction source per
 * composition so press state survives recomposition.
 */
package io.brasarel.components.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp

fun Modifier.onClick(
    radius: Dp = Dp.Unspecified,
    enabled: Boolean = true,
    onClick : () -> Unit,
) : Modifier = composed {

    val source = remember { MutableInteractionSource() }
    clickable(
        interactionSource = source,
        indication = ripple(
            bounded = (radius == Dp.Unspecified),
            radius = radius
        ),
        enabled = enabled,
        onClick = onClick,
    )
}
