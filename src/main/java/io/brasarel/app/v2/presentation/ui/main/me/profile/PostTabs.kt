/*
 * Draws the own profile's status tabs in a row with a filter icon. The selection comes from a
 * State the caller owns, and taps go back through onSelect, so the shown tab changes only when the
 * caller updates status. The filter icon only calls onFilter.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.brasarel.app.R
import io.brasarel.components.paintedDrawable
import io.brasarel.components.utils.onClick
import io.brasarel.core.domain.enums.PostPublishStatus

/** The own profile's post tabs (Published, Unpublished, Scheduled) and the filter button. */
@Composable
fun PostTabs(status: State<PostPublishStatus>, onSelect: (PostPublishStatus) -> Unit, onFilter: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The tabs are drawn in entries order, so the selected index is the status's ordinal. Its
        // weight gives the TabRow the width left after the icon.
        TabRow(
            selectedTabIndex = status.value.ordinal,
            modifier = Modifier.weight(1f),
            backgroundColor = Color.White,
            contentColor = colorResource(R.color.brasarel_primary),
        ) {
            PostPublishStatus.entries.forEach { tab ->
                Tab(selected = status.value == tab, onClick = { onSelect(tab) }) {
                    Text(stringResource(tab.title()), modifier = Modifier.padding(vertical = 12.dp))
                }
            }
        }
        Image(
            paintedDrawable(R.drawable.ic_profile_post_filter),
            contentDescription = stringResource(R.string.profile_tab_posts_filter),
            modifier = Modifier.onClick(24.dp, onClick = onFilter).padding(12.dp),
        )
    }
}

/**
 * An exhaustive when: a new PostPublishStatus does not compile until it gets a title here.
 */
private fun PostPublishStatus.title() = when (this) {
    PostPublishStatus.Published -> R.string.profile_tab_posts_published
    PostPublishStatus.Unpublished -> R.string.profile_tab_posts_unpublished
    PostPublishStatus.Scheduled -> R.string.profile_tab_posts_scheduled
}
