/*
 * Shows a centered spinner in the primary color as a lazy-list item, since it extends
 * LazyItemScope.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.brasarel.editor.ui.R

@Composable
internal fun LazyItemScope.EditUserTagsLoadingIndicator() {
    // Under a vertical lazy list's unbounded height, fillMaxSize fills only the width and height
    // sets a 400dp box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .height(400.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = colorResource(id = R.color.brasarel_primary)
        )
    }
}
