/*
 * Tells a RecyclerView's DiffUtil whether two entries of a mixed feed list are the same item and
 * whether their shown content changed, by checking both entries against the same type in a fixed
 * order. A pair of different types, or of a type not handled here, is never the same item, so the
 * list removes and inserts that pair instead of rebinding one cell.
 */
package io.brasarel.app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import io.brasarel.app.commercial.AdUnit
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable

class BaseNewsAdapterDiffer : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Sections must match on both id and type, so two sections with equal ids but different
        // types count as separate items.
        if (oldItem is FeedSectionDto && newItem is FeedSectionDto) {
            return oldItem.item.id == newItem.item.id
                    && oldItem.item.type == newItem.item.type
        }

        if (oldItem is PostTable.Story && newItem is PostTable.Story) {
            return oldItem.id == newItem.id
        }

        if (oldItem is StoryTable && newItem is StoryTable) {
            return oldItem.id == newItem.id
        }

        // Any two loading entries count as one item, so the loading row stays in place instead of
        // being removed and inserted again.
        if (oldItem is LoadingState && newItem is LoadingState) {
            return true
        }

        if (oldItem is AdUnit && newItem is AdUnit) {
            return oldItem == newItem
        }

        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // A section is unchanged only if its item, single post, post list and chat list are all
        // equal.
        if (oldItem is FeedSectionDto && newItem is FeedSectionDto) {
            return oldItem.item == newItem.item &&
                    oldItem.post == newItem.post &&
                    oldItem.posts == newItem.posts &&
                    oldItem.chats == newItem.chats
        }

        // Stories with the same id are always unchanged here, so changes to their other fields
        // never rebind the cell.
        if (oldItem is PostTable.Story && newItem is PostTable.Story) {
            return true
        }

        if (oldItem is StoryTable && newItem is StoryTable) {
            return true
        }

        if (oldItem is LoadingState && newItem is LoadingState) {
            return true
        }

        if (oldItem is AdUnit && newItem is AdUnit) {
            return oldItem == newItem
        }

        return false
    }
}
