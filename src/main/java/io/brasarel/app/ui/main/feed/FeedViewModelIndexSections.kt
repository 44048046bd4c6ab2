package io.brasarel.app.ui.main.feed

import io.brasarel.sdk.data.db.dto.FeedSectionDto

internal class FeedViewModelIndexSections : suspend (FeedSectionDto) -> Any {
    /**
     * A section's index is its place in the feed, so a page set that starts further down the feed
     * (after the list reloads around the visible sections) keeps its banners where they were.
     */
    override suspend fun invoke(section: FeedSectionDto): Any {
        return IndexedItem(section, section.item.position)
    }
}
