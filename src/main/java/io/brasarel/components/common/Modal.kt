/*
 * Shows a full-window dialog shaped like a bottom sheet, with its visibility held in remembered
 * state owned by the calling composable. The caller opens it through the returned setter, and both
 * dialog dismissal and the callback handed to content close it through that same setter.
 */
package io.brasarel.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Returns a setter that shows or hides the modal; content receives a callback that closes it.
@Composable
fun modal(content: @Composable BoxScope.(() -> Unit) -> Unit): (Boolean) -> Unit {
    // The state is remembered at the caller's call site, so modal must be called on every
    // recomposition for the dialog to stay up.
    var isVisible by remember { mutableStateOf(false) }

    // Remembering the lambda keeps the same setter instance across recompositions.
    val setVisible: (Boolean) -> Unit = remember { { isVisible = it } }

    if (isVisible) {
        // Turning off the platform default width lets the box span the whole window width.
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        Dialog(onDismissRequest = remember { { setVisible(false) } }, properties = properties) {
            // The 32dp top padding keeps a strip above the rounded sheet, and imePadding moves the
            // sheet's content up when the keyboard opens.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 32.dp)
                    .imePadding()
                    .background(Color(0xFFF8F8F8), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                content(remember { { setVisible(false) } })
            }
        }
    }

    return setVisible
}

@Preview()
@Composable
private fun ModalPreview() {
    val modal = modal {
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Button(onClick = { modal(true) }) { Text("Open") }
    }
}
