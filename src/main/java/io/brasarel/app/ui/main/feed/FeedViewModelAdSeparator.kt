package io.brasarel.app.ui.main.feed

import io.brasarel.app.commercial.AdUnit

internal class FeedViewModelAdSeparator :
    suspend (Any?, Any?) -> Any? {
    // Banners follow the sections at index 1, 5 and 11, then every sixth section after that
    override suspend fun invoke(before: Any?, after: Any?): Any? {
        return when {
            // Only the preceding section decides, so a banner may also follow the last section.
            before is IndexedItem -> when {
                before.index == 1 -> AdUnit.Banner1
                before.index == 5 -> AdUnit.Banner2
                before.index == 11 -> AdUnit.BannerFeed
                // Matches 17, 23, 29 and so on.
                before.index > 11 && (before.index - 11) % 6 == 0 -> AdUnit.BannerFeed
                else -> null
            }
            else -> null
        }
    }
}
