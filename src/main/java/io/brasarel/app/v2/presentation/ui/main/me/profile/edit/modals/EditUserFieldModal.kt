/*
 * Builds a modal editor for one profile field and returns a launcher function that opens it
 * preloaded with a value. editUserFieldModal keeps the field and its text in remembered state that
 * both the launcher and the modal content read. Calling the launcher sets both values and then
 * shows the modal. Content checks the text on each recomposition and enables Done only while the
 * text is valid. Done runs save, which reports the field and text through onFieldChanged and then
 * calls the same modal callback that Content receives as dismiss.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.ProfileField
import io.brasarel.components.common.Space
import io.brasarel.components.common.modal
import io.brasarel.components.text.BaseTextField
import io.brasarel.editor.ui.R
import io.brasarel.editor.ui.screens.DialogToolbar

import java.util.regex.Pattern

@Composable
private fun Content(
    field: ProfileField = ProfileField.UserName,
    state: MutableState<TextFieldValue>,
    dismiss: () -> Unit,
    save: () -> Unit,
) {
    // Phone text may be empty; otherwise it must be an optional '+', a digit from 1 to 9, then 1
    // to 14 more digits, so "+15551234" passes and "0123" fails. Other fields fail when the length
    // falls outside field.size: with size 3..20, "ab" is an error.
    val isError = if (field is ProfileField.Phone) {
        // The ${'$'} puts a literal end anchor into the raw string.
        state.value.text.isNotEmpty() && !Pattern.matches("""^\+?[1-9]\d{1,14}${'$'}""", state.value.text)
    } else (field.size.first > state.value.text.length || state.value.text.length > field.size.last)

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each Triple holds a label, an enabled flag and an action, so Done stays disabled while
        // isError is true.
        DialogToolbar(
            title = stringResource(field.editTitle),
            leadingAction = Triple(stringResource(R.string.action_cancel), true, { dismiss() }),
            trailingAction = Triple(stringResource(R.string.action_done), !isError, { save() })
        )

        val requester = remember { FocusRequester() }

        // Keyed on Unit, the focus request runs once when Content enters composition, not on every
        // keystroke.
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }

        Column(modifier = Modifier.padding(24.dp)) {
            BaseTextField(
                value = state.value,
                onValueChange = {
                    if (field == ProfileField.Phone) {
                        // keep digits and a leading '+'
                        var text = it.text
                        var new = ""
                        // A '+' is kept only at index 0 and every other non-digit is dropped, so
                        // "+1 (555) 12" becomes "+155512".
                        text.forEachIndexed { index, c ->
                            if (c == '+' && index == 0) {
                                new += c
                            } else if (c.isDigit()) {
                                new += c
                            }
                        }
                        // copy keeps the selection and composition from the incoming value and
                        // replaces only the text.
                        state.value = it.copy(text = new)
                    } else {
                        state.value = it
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),

                label = {
                    Text(stringResource(field.editLabel))
                },
                isError = isError,
                keyboardOptions = KeyboardOptions(keyboardType = if (field == ProfileField.Phone) KeyboardType.Phone else KeyboardType.Text),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = colorResource(io.brasarel.app.R.color.brasarel_primary),
                    focusedLabelColor = colorResource(io.brasarel.app.R.color.brasarel_primary),
                    cursorColor = colorResource(io.brasarel.app.R.color.brasarel_primary),
                    errorCursorColor = Color.Red,
                    errorIndicatorColor = Color.Red,
                ),
                contentPadding = PaddingValues(vertical = 8.dp)
            )
            // The counter compares the current length with the upper bound only, and it turns red
            // whenever isError is true, including for phone numbers.
            Text(
                text = "${state.value.text.length}/${field.size.last}",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(horizontal = 16.dp),
                color = if (isError) Color.Red else colorResource(io.brasarel.app.R.color.color_txt_secondary),
                fontSize = 12.sp
            )
            Space(16.dp)
            Text(
                text = stringResource(field.editDescription),
                color = colorResource(io.brasarel.app.R.color.color_txt_secondary)
            )
        }
    }
}


@Composable
fun editUserFieldModal(
        onFieldChanged: (field: ProfileField, value: String) -> Unit,
): (field: ProfileField, value: String) -> Unit {
    // Holds ProfileField.None until the launcher assigns the field to edit.
    val field = remember { mutableStateOf<ProfileField>(ProfileField.None) }
    val state = remember { mutableStateOf(TextFieldValue()) }
    val showModal = modal {
        fun save() {
            // Only the plain text is reported, without the selection.
            onFieldChanged(field.value, state.value.text)
            it()
        }

        Content(field.value, state, it, ::save)
    }
    // Field and text are set before showModal(true), so the modal opens with the new values.
    return { userField, value ->
        field.value = userField
        // TextRange(value.length) places the cursor after the last character, so "Ana" opens with
        // the cursor at 3.
        state.value = TextFieldValue(value, TextRange(value.length))
        showModal(true)
    }
}
