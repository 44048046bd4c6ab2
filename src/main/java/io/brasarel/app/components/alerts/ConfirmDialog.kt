/*
 * Shows a confirm/dismiss alert and returns a trigger function for it. Calling the trigger stores
 * a value and opens the dialog; confirming passes that value to the callback and closes it, while
 * dismissing only closes it.
 */
package io.brasarel.app.components.alerts

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.brasarel.app.AppResources
import io.brasarel.app.components.ColoredButton

@Composable
fun <T> confirmDialog(
    title: String? = null,
    text: String? = null,
    confirm: String,
    dismiss: String,
    cancelable: Boolean = false,
    callback: (T) -> Unit,
): (T) -> Unit {

    val isVisible = remember { mutableStateOf(false) }
    // Holds the value from the latest trigger call until the dialog closes.
    val data: MutableState<T?> = remember { mutableStateOf(null) }

    // Clears the value as well as hiding the dialog, so a stale value is never confirmed later.
    fun cancel() {
        data.value = null
        isVisible.value = false
    }

    if (isVisible.value)
        // Back presses and outside taps close the dialog only when cancelable is true; the handler
        // is rebuilt whenever that flag changes.
        AlertDialog(
            onDismissRequest = remember(cancelable) {
                { if (cancelable) cancel() }
            },
            confirmButton = {
                ColoredButton(
                    confirm,
                    null,
                    background = AppResources.color.brasarel_primary,
                    color = AppResources.color.white
                ) {
                    // A null stored value, such as one passed as a nullable T, skips the callback.
                    data.value?.run {
                        callback(this)
                    }
                    cancel()
                }
            },
            dismissButton = {
                ColoredButton(
                    dismiss,
                    null,
                    background = AppResources.color.color_txt_base,
                    color = AppResources.color.white
                ) {
                    cancel()
                }
            },
            title = title?.let { {Text(it)} },
            text = text?.let { {Text(it)} },
        )


    // Calling this while the dialog is open replaces the pending value.
    return { value ->
        data.value = value
        isVisible.value = true
    }
}
