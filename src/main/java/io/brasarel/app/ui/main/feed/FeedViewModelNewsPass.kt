/*
 * Maps each section to itself, leaving the paged feed unchanged.
 */
package io.brasarel.app.ui.main.feed

import io.brasarel.sdk.data.db.dto.FeedSectionDto

internal class FeedViewModelNewsPass : suspend (FeedSectionDto) -> FeedSectionDto {
    override suspend fun invoke(section: FeedSectionDto): FeedSectionDto = section
}
