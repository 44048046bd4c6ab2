/*
 * Pairs a feed section with its feed position for banner placement.
 */
package io.brasarel.app.ui.main.feed

import io.brasarel.sdk.data.db.dto.FeedSectionDto

data class IndexedItem(
    val item: FeedSectionDto,
    val index: Int
)
