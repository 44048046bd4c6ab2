/*
 * Shows the hardcoded text Open; as a RowScope extension it is called only from a Row scope.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.EditUserGenderOpenLabel() {
    Text(text = "Open")
}
