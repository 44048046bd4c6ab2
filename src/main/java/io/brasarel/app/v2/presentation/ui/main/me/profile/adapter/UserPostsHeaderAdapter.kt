/*
 * Draws the active-filter row as a single Compose item whose content follows the dateRange and
 * postTypes flows. The adapter never writes those flows itself. A tap only calls back with the
 * values the filters should take, so the row changes only when the caller updates the flows and
 * recomposition picks them up.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.adapter

import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import io.brasarel.app.R
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.app.v2.presentation.ui.main.me.profile.title
import io.brasarel.components.utils.onClick
import io.brasarel.core.domain.enums.PostType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The row above a user's posts with the filters in force: a tap on one drops it (onDateRange,
 * onTypes), "Clear all" drops all (onApply). Empty while no filter is set.
 */
class UserPostsHeaderAdapter(
    private val dateRange: MutableStateFlow<DateRange>,
    private val postTypes: MutableStateFlow<List<PostType>>,
    private val onApply: (DateRange, List<PostType>) -> Unit,
    private val onDateRange: (DateRange) -> Unit,
    private val onTypes: (List<PostType>) -> Unit,
) : RecyclerView.Adapter<UserPostsHeaderAdapter.Header>() {

    /**
     * The holder is just the ComposeView; its content is set on bind.
     */
    class Header(val view: ComposeView) : RecyclerView.ViewHolder(view)

    /**
     * There is always one item; with no filter set, the row composes nothing instead of the
     * adapter removing the item.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Header(
        ComposeView(parent.context).apply {
            // Full width, so the FlowRow wraps chips at the list's width; the height follows the
            // content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    /**
     * Later filter changes reach the row through collectAsState, not through rebinding.
     */
    override fun onBindViewHolder(holder: Header, position: Int) = holder.view.setContent { Filters() }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Filters() {
        // Each read subscribes the composition, so a new value on either flow recomposes the row.
        val range = dateRange.collectAsState().value
        val types = postTypes.collectAsState().value
        if (range == DateRange.AllTime && types.isEmpty()) return
        FlowRow(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Dropping the date chip sets the range back to AllTime and leaves the types as they
            // are.
            if (range != DateRange.AllTime) Chip(stringResource(range.title)) { onDateRange(DateRange.AllTime) }
            // types - type sends the list without that type, e.g. [A, B] with B tapped sends [A].
            types.forEach { type -> Chip(stringResource(type.title())) { onTypes(types - type) } }
            // Clear all reports both defaults at once through onApply instead of calling the two
            // single callbacks.
            Text(
                stringResource(R.string.action_filters_clear_all),
                Modifier.onClick { onApply(DateRange.AllTime, emptyList()) }.padding(4.dp),
                color = colorResource(R.color.brasarel_primary),
            )
        }
    }

    /**
     * The whole bordered label is the tap target; because padding follows onClick in the modifier
     * chain, the padding lies inside the tappable area.
     */
    @Composable
    private fun Chip(title: String, onRemove: () -> Unit) = Text(
        "$title \u2715",
        Modifier.border(1.dp, colorResource(R.color.brasarel_primary), RoundedCornerShape(4.dp))
            .onClick(onClick = onRemove).padding(horizontal = 8.dp, vertical = 4.dp),
    )
}
