package io.brasarel.app.ui.main.feed

import io.brasarel.sdk.data.db.dto.FeedSectionDto
import kotlin.jvm.internal.Ref

internal class FeedViewModelIndexSections(
    private val index: Ref.IntRef,
) : suspend (FeedSectionDto) -> Any {
    /**
     * A section's index is its place in the feed, so a page set that starts further down the feed
     * (after the list reloads around the visible sections) keeps its banners where they were.
     */
    override suspend fun invoke(t: FeedSectionDto): Any {
        return when (t) {
            is FeedSectionDto -> IndexedItem(t, t.item.position)
            else -> t
        }
    }
}
