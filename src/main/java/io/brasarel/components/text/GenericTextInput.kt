/*
 * Renders a single styled text field whose text is owned by the caller, and keeps its cursor
 * scrolled into view while it has focus. The component keeps its own selection state and passes
 * text changes up through onChange. Each new text layout restarts an effect that, for a focused
 * field, asks the enclosing scrollable area to show a band around the cursor.
 */
package io.brasarel.components.text

import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Wraps BaseTextField with a transparent background and indicators, a cursor drawn in the text
 * colour, and a placeholder built from a string resource.
 */
@Composable
fun GenericTextInput(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes hint: Int,
    textStyle: TextStyle,
    hintStyle: TextStyle = textStyle,
    onChange: (String) -> Unit,
    contentPadding: PaddingValues,
    isError: Boolean = false,
    singLine: Boolean = false,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    innerTextPaddings: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
) {
    // Holds the selection and composition between recompositions, so the cursor does not jump. The
    // first value puts the cursor after the last character, e.g. "abc" gives TextRange(3).
    var textFieldValue by remember {
        @Suppress("KotlinConstantConditions")
        mutableStateOf(TextFieldValue(value, TextRange(value.length)))
    }

    // Attached to the field through the modifier below, so its requests scroll the field's
    // scrollable parents.
    val bringIntoViewRequester = remember {
        BringIntoViewRequester()
    }
    // Set from onTextLayout on every layout pass, and used as the effect's key, so each edit or
    // reflow can scroll again.
    var textLayoutResult: TextLayoutResult? by remember { mutableStateOf(null) }
    // Added above and below the cursor rectangle, in layout pixels: a cursor from 300 to 340 asks
    // for 200 to 440 to be visible.
    val spaceAroundCursor = 100f

    // Updated by onFocusChanged, so unfocused fields never scroll the screen.
    var isFocused by remember { mutableStateOf(false) }

    // Keeps the cursor of the focused field visible, with some space above and below it
    LaunchedEffect(key1 = textLayoutResult) {
        if (!isFocused) {
            return@LaunchedEffect
        }
        try {
            // Uses the start of the selection, and stops when there has been no layout yet.
            val cursorScreenPosition =
                (textLayoutResult?.getCursorRect(textFieldValue.selection.min)
                    ?: return@LaunchedEffect)
            // The rectangle has zero width, so it only sets the vertical band to show.
            val rectWithPadding = Rect(
                left = cursorScreenPosition.left,
                top = cursorScreenPosition.top - spaceAroundCursor,
                right = cursorScreenPosition.left,
                bottom = cursorScreenPosition.bottom + spaceAroundCursor,
            )
            bringIntoViewRequester.bringIntoView(rectWithPadding)
        } catch (ex: Exception) {
            // A failed scroll is logged and does not reach the composition.
            Log.e("BaseTextField", "", ex)
        }
    }

    // The text always comes from the caller's value, while selection and composition come from the
    // local state. Edits store the full value locally before only the text is passed to onChange.
    BaseTextField(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize()
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            },
        value = textFieldValue.copy(text = value),
        onValueChange = {
            textFieldValue = it
            onChange(it.text)
        },
        placeholder = { Text(text = stringResource(id = hint), style = hintStyle) },
        textStyle = textStyle,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        innerTextPaddings = innerTextPaddings,
        contentPadding = contentPadding,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        singleLine = singLine,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = textStyle.color,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
        isError = isError,
        onTextLayout = { textLayoutResult = it },
    )
}
