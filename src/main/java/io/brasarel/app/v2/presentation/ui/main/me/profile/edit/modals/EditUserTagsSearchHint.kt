/*
 * Shows the localized search menu string in the editor's hint style; it is text only and takes no
 * input.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.brasarel.editor.ui.R
import io.brasarel.editor.ui.Typography

@Composable
internal fun EditUserTagsSearchHint() {
    Text(
        text = stringResource(id = R.string.menu_search),
        style = Typography.Editor.textHint
    )
}
