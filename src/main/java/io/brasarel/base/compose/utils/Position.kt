/*
 * A Modifier that, after each global layout pass, writes the element's position relative to the
 * root into a state, converted from pixels to dp.
 */
package io.brasarel.base.compose.utils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset

fun Modifier.updateDpPosition(
    density: Density,
    state: MutableState<DpOffset>
) = onGloballyPositioned {
    // With density 2, a root position of (100px, 40px) becomes DpOffset(50.dp, 20.dp).
    state.value = it.positionInRoot().let { pos ->
        DpOffset(density.run { pos.x.toDp() }, density.run { pos.y.toDp() })
    }
}
