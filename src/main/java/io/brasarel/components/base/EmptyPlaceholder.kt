/*
 * Fills the space it is given with a centred message for an empty list.
 */
package io.brasarel.components.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.brasarel.components.paintedDrawable

/** What an empty list shows instead: an optional picture, a title and a description. */
@Composable
fun EmptyPlaceholder(@DrawableRes icon: Int?, @StringRes title: Int, @StringRes desctiption: Int) {
    // fillMaxSize takes the parent's whole area and then insets it by 32dp. spacedBy with
    // CenterVertically keeps 8dp between items and centres the group vertically.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null icon leaves out the image and its gap, so the title moves to the top of the
        // group. contentDescription is null because the picture only decorates the text.
        if (icon != null) Image(paintedDrawable(icon), contentDescription = null)
        Text(stringResource(title), fontSize = 18.sp, textAlign = TextAlign.Center)
        // The description takes the string resource id passed as desctiption and is drawn in a
        // fixed colour. Both texts are centred, so a message that wraps stays centred too.
        Text(stringResource(desctiption), color = Color(0xFF787878), textAlign = TextAlign.Center)
    }
}
