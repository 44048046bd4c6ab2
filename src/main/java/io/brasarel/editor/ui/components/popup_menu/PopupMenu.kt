/*
 * Draws a drop-down menu of icon-and-title entries at the place it is composed. Its open flag is
 * handed back to the caller, who opens it with show().
 */
package io.brasarel.editor.ui.components.popup_menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.brasarel.components.paintedDrawable

/** An entry of a PopupMenu: its icon, title and colour (resource ids). */
interface PopupMenuItem {
    /**
     * icon, title and color are resource ids: a drawable, a string and a colour.
     */
    val icon: Int
    val title: Int
    val color: Int
}

/**
 * A drop-down menu of [items] at the place it is composed in; [itemOnClick] gets the picked one.
 * Answers whether it shows (show() opens it).
 */
@Composable
fun <T : PopupMenuItem> PopupMenu(vararg items: T, itemOnClick: (T) -> Unit): MutableState<Boolean> {
    // Remembered without keys, so the flag survives recomposition and stays as it is even when
    // items change.
    val expanded = remember { mutableStateOf(false) }
    // Dismissing by tapping outside or pressing back closes the menu without calling itemOnClick.
    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        items.forEach { item ->
            DropdownMenuItem(onClick = {
                expanded.value = false
                itemOnClick(item)
            }) {
                // The one colour tints both the icon and the title.
                val color = colorResource(item.color)
                Image(paintedDrawable(item.icon), null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(color))
                Spacer(Modifier.width(12.dp))
                Text(stringResource(item.title), color = color)
            }
        }
    }
    // Returning the state lets the caller open the menu with show() and close it by setting the
    // value to false.
    return expanded
}

/** Opens the menu. */
fun MutableState<Boolean>.show() {
    value = true
}
