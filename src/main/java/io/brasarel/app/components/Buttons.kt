/*
 * Draws rounded buttons that pair an optional tinted icon with a text label, plus a design-time
 * preview. ColoredButton can fill its shape with a background color, and when disabled it fades
 * the fill, icon and text together. OutlineButton draws a fixed primary-colored border, icon and
 * label instead. Both buttons build one modifier chain in the order clip, click handling,
 * background or border, and then padding, so the fill follows the rounded shape and the padding
 * sits inside it.
 */
package io.brasarel.app.components

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.brasarel.app.AppResources
import io.brasarel.components.paintedDrawable
import io.brasarel.components.utils.onClick

@Composable
fun ColoredButton(
    title: String,
    icon: Painter?,
    enabled: Boolean = true,
    @ColorRes color: Int =  AppResources.color.brasarel_primary_contrast,
    @ColorRes background: Int? = AppResources.color.brasarel_primary,
    shape: Shape = RoundedCornerShape(6.dp),
    onClick: () -> Unit
) {
    // Disabled buttons are drawn at half opacity.
    val alpha = if (enabled) {
        1.0f
    } else {
        0.5f
    }
    // Padding is added after onClick, so the 16 by 9 dp inset counts as part of the clickable
    // area.
    val _modifier = Modifier
        .clip(shape)
        .onClick(enabled = enabled, onClick = onClick)

    // With a null background, only the clip and click handling remain, leaving a label with no
    // fill. The shape is passed to background as well, so the fill keeps the rounded corners.
    val modifier = if (background != null) {
        // copy(alpha = alpha) replaces the resource color's alpha instead of multiplying it. A
        // disabled fill is therefore drawn at 0.5 whatever alpha the resource defines.
        _modifier.background(colorResource(background).copy(alpha = alpha), shape = shape)
    } else {
        _modifier
    }.padding(horizontal = 16.dp, vertical = 9.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon takes the title as its content description. It also uses the same faded tint as
        // the text, so a disabled icon and label dim together.
        if (icon != null) {
            Image(
                painter = icon,
                contentDescription = title,
                colorFilter = ColorFilter.tint(
                    colorResource(color).copy(alpha = alpha)
                ),
                modifier = Modifier.size(22.dp),
            )
        }
        Text(
            text = title,
            color = colorResource(color).copy(alpha = alpha),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
    }
}

@Composable
fun OutlineButton(
    title: String,
    icon: Painter?,
    onClick: () -> Unit
) {
    // No enabled flag is passed, so onClick uses its own default and this button has no faded
    // state.
    val modifier = Modifier
        .clip(RoundedCornerShape(6.dp))
        .onClick(onClick = onClick)
        .border(1.5.dp, colorResource(AppResources.color.brasarel_primary), RoundedCornerShape(6.dp))
        .padding(horizontal = 16.dp, vertical = 9.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (icon != null) {
            Image(
                painter = icon,
                contentDescription = title,
                colorFilter = ColorFilter.tint(colorResource(AppResources.color.brasarel_primary)),
                modifier = Modifier.size(22.dp),
            )
        }
        Text(
            text = title,
            color = colorResource(AppResources.color.brasarel_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
    }
}

@Preview
@Composable
private fun OutlineButtonPreview() {
    OutlineButton(
        title = "Edit My Profile",
        icon = paintedDrawable(AppResources.drawable.ic_tab_chat),
        onClick = {}
    )
}
