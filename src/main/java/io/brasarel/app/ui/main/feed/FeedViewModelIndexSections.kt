package io.brasarel.app.ui.main.feed

import io.brasarel.sdk.data.db.dto.FeedSectionDto
import kotlin.jvm.internal.Ref

internal class FeedViewModelIndexSections(
    private val index: Ref.IntRef,
) : suspend (FeedSectionDto) -> Any {
    /**
     * With the postfix increment, the first section of each page set gets index 0.
     */
    override suspend fun invoke(t: FeedSectionDto): Any {
        return when (t) {
            is FeedSectionDto -> IndexedItem(t, index.element++)
            else -> t
        }
    }
}
