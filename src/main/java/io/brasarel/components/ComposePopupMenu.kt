/*
 * Previews a scrolling list of ten 16:9 cards, each with a white bottom bar holding an image that
 * opens one shared dropdown menu of ten items. Two pieces of state, the menu's open flag and its
 * offset, are shared by every card, while each card tracks its own image position. Layout stores
 * the image's position in the root in pixels, and a tap later converts that stored value to Dp,
 * writes it into the shared offset and opens the menu, so the menu follows whichever image was
 * tapped last.
 */
package io.brasarel.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import io.brasarel.components.utils.onClick

@Composable
fun ComposePopupMenu() {

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ComposePopupMenuPreview() {
    // Only the dismiss request sets this back to false, and the offset below keeps its last value
    // between openings.
    val expanded = remember { mutableStateOf(false) }
    // Applied as the menu's offset, so it is in Dp and starts at zero until an image is tapped.
    val offset = remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }

    // Place your DropdownMenu at top level
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        offset = offset.value,
        content = {
            repeat(10) {
                DropdownMenuItem(
                    onClick = {},
                ) {
                    // The repeat index runs 0 to 9, giving labels item 0 through item 9.
                    Text("item $it")
                }
            }
        }
    )

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        repeat(10) {
            // With full width, the 16:9 ratio sets the height, so a box 320dp wide is 180dp tall.
            Box(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f)
            ) {
                val density = LocalDensity.current
                // This card's own image position in pixels; the shared offset reads it only when
                // this card's image is tapped.
                val positionInRoot = remember { mutableStateOf(Offset.Zero) }

                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .height(44.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomEnd),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weighted spacer takes all the free width, pushing the image to the row's
                    // end.
                    Spacer(modifier = Modifier.weight(1f))

                    // Remembered against density so a density change rebuilds the lambda, and its
                    // conversion uses the current scale: at density 2.0, a position of 600px
                    // becomes 300dp.
                    val onClick: () -> Unit = remember(density) {
                        {
                            // Convert the position in root from pixels to Dp
                            offset.value = DpOffset(
                                x = with(density) { positionInRoot.value.x.toDp() },
                                y = with(density) { positionInRoot.value.y.toDp() }
                            )
                            expanded.value = true
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.ic_delete_image),
                        contentDescription = "",
                        modifier = Modifier
                            .onClick(
                                onClick = onClick
                            )
                            .onGloballyPositioned {
                                // Runs after each placement, so a tap reads the position from the
                                // latest layout pass.
                                positionInRoot.value = it.positionInRoot()
                            }
                    )
                }
            }
        }
    }
}
