/*
 * Gives two dialogs for publishing. Each keeps its own visible flag and answers a setter that the
 * caller uses to show it. The scheduling dialog is drawn where the function is composed. The
 * upload result dialog is handed back as a composable that the caller must compose itself.
 */
package io.brasarel.editor.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.brasarel.editor.ui.R

/**
 * The publishing options of a new post: whether it goes live at once ([publishNow]) or stays
 * unpublished. Answers the setter that shows the dialog.
 */
@Composable
fun schedulingOptionsDialog(publishNow: MutableState<Boolean>): (Boolean) -> Unit {
    // The flag lives in the composition of the caller of schedulingOptionsDialog, so it is lost
    // when the caller leaves the composition.
    val visible = remember { mutableStateOf(false) }
    if (visible.value) {
        AlertDialog(
            onDismissRequest = { visible.value = false },
            title = { Text(stringResource(R.string.editor_publishing_title)) },
            text = {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.editor_publish_now), Modifier.weight(1f))
                    // The switch writes straight into the caller's publishNow, so a change takes
                    // effect at once. Done and dismiss only close the dialog, and neither undoes a
                    // change.
                    Switch(checked = publishNow.value, onCheckedChange = { publishNow.value = it })
                }
            },
            confirmButton = {
                TextButton(onClick = { visible.value = false }) { Text(stringResource(R.string.action_done)) }
            },
        )
    }
    // The setter is remembered, so callers get the same lambda on each recomposition. Passing true
    // opens the dialog and false closes it.
    return remember { { visible.value = it } }
}

/**
 * The dialog that tells an upload went through. Answers the dialog (to compose) and the setter that
 * shows it.
 */
@Composable
fun uploadResultDialog(): Pair<@Composable () -> Unit, (Boolean) -> Unit> {
    // Remembered in the composition that calls uploadResultDialog, not inside the returned dialog
    // lambda.
    val visible = remember { mutableStateOf(false) }
    // Nothing shows unless the caller composes this lambda somewhere. Setting the flag alone draws
    // no dialog.
    val dialog: @Composable () -> Unit = {
        if (visible.value) {
            // Shows only a message and Done, with no title. Done and dismiss both just clear the
            // flag.
            AlertDialog(
                onDismissRequest = { visible.value = false },
                text = { Text(stringResource(R.string.editor_upload_done)) },
                confirmButton = {
                    TextButton(onClick = { visible.value = false }) { Text(stringResource(R.string.action_done)) }
                },
            )
        }
    }
    // The setter is remembered, but the dialog lambda is made again on each recomposition. Both
    // read the same visible flag, so a true passed to the setter shows the dialog wherever the
    // caller composes it.
    return dialog to remember { { visible.value = it } }
}
