/*
 * Gives a primary-coloured button with 22dp corners whose content switches between its title and a
 * white spinner.
 */
package io.brasarel.editor.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.brasarel.editor.ui.R

/** A rounded button that shows a spinner instead of its title while its work runs. */
@Composable
fun RoundedProgressButton(title: String, enabled: Boolean, showProgress: Boolean, action: () -> Unit) {
    // The button stays clickable while the spinner shows, unless the caller also passes enabled =
    // false. That is what stops the action running a second time.
    Button(
        onClick = action,
        enabled = enabled,
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.brasarel_primary),
            contentColor = Color.White,
        ),
    ) {
        // The spinner is fixed at 20dp with a 2dp stroke, so the button keeps about the height it
        // has with text instead of growing to the spinner's default size.
        if (showProgress) CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
        else Text(title)
    }
}
