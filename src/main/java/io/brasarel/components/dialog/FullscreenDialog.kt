/*
 * Shows content in a full-screen dialog whose visibility is a caller-owned boolean state;
 * dismissal writes false back into that state, so the next recomposition drops the dialog.
 */
package io.brasarel.components.dialog

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Skips composition if [enabled] is `false`.
 */
@Composable
fun FullScreenDialog(
	enabled: MutableState<Boolean>,
	content: @Composable () -> Unit,
) {
	if (!enabled.value) {
		return
	}
	// Keyed on the state object so the same dismiss lambda is reused across recompositions.
	val onDismissRequest = remember(enabled) { { enabled.value = false } }
	Dialog(
		onDismissRequest = onDismissRequest,
		properties = DialogProperties(usePlatformDefaultWidth = false),
		content = content,
	)
}

@Preview
@Composable
fun FullScreenDialogPreview() {
	// Starts closed so the preview first renders only the Open button.
	val isEnabled = remember { mutableStateOf(false) }
	FullScreenDialog(isEnabled) {
		AndroidView(
			factory = { context -> View(context) }
		)
	}
	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.Center,
	) {
		Button(
			onClick = { isEnabled.value = true },
		) { Text(text = "Open") }
	}
}
