/*
 * Plain unit tests that run without the app screen. They call the feed's section indexer, its ad
 * separator and FeedViewModel.canEdit directly, on data built by hand.
 */
package io.brasarel.app.feed

import io.brasarel.app.commercial.AdUnit
import io.brasarel.app.ui.main.feed.FeedViewModel
import io.brasarel.app.ui.main.feed.FeedViewModelAdSeparator
import io.brasarel.app.ui.main.feed.FeedViewModelIndexSections
import io.brasarel.sdk.data.db.FeedEntity
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.tables.stories.StoryTable
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.domain.entity.Role
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the feed rests on: where banners go, and who gets the add button. */
class FeedRulesTest {

    /**
     * Builds a section whose id text and last two values all follow position; its other fields are
     * fixed.
     */
    private fun section(position: Int) = FeedSectionDto(FeedEntity("post-$position", 10, 0, position, position.toLong()), null, null, null)

    @Test
    fun bannersFollowSections2And6And12AndEverySixthAfterByFeedPlace() = runBlocking {
        val index = FeedViewModelIndexSections()
        val separator = FeedViewModelAdSeparator()
        // A page set that starts further down the feed, as after a reload around the visible sections.
        val banners = (20 until 40).associateWith { separator(index(section(it)), index(section(it + 1))) }
            .filterValues { it != null }
        // Places count from 0, so 23, 29 and 35 are the 24th, 30th and 36th sections. From place
        // 11 on, every sixth place gets the feed banner: 17, 23, 29, 35.
        assertEquals(mapOf(23 to AdUnit.BannerFeed, 29 to AdUnit.BannerFeed, 35 to AdUnit.BannerFeed), banners)
        val first = (0 until 12).associateWith { separator(index(section(it)), null) }.filterValues { it != null }
        // Even with no next section, places 1, 5 and 11 get Banner1, Banner2 and the feed banner.
        assertEquals(mapOf(1 to AdUnit.Banner1, 5 to AdUnit.Banner2, 11 to AdUnit.BannerFeed), first)
        // No banner goes before the first section.
        assertEquals(null, separator(null, index(section(0))))
    }

    @Test
    fun addButtonFollowsRoleAndWritableStories() {
        val stories = listOf(
            Channel.Story(1, readOnly = false, accessToEditorLimited = true, accessToReader = false),
            Channel.Story(2, readOnly = true, accessToEditorLimited = true, accessToReader = true),
        )
        val tables = listOf(
            StoryTable(1, 10, "News", null, null, includeInNewsFeed = true, published = true),
            StoryTable(2, 10, "Archive", null, null, includeInNewsFeed = true, published = true),
        )
        // Builds channel 10 with the given role and the two stories above, and checks it against
        // the tables.
        fun canEdit(role: Role?, s: List<StoryTable> = tables) = FeedViewModel.canEdit(Channel(10, "C", role, stories), s)

        assertTrue(canEdit(Role.Admin))
        // Admins and limited editors pass through story 1, which is writable and open to limited
        // editors.
        assertTrue(canEdit(Role.EditorLimited))
        // A reader needs a writable story open to readers; story 2 is open to them but read-only.
        assertFalse(canEdit(Role.Reader))
        assertFalse(canEdit(Role.Unknown))
        assertFalse(canEdit(null))
        // Stories that are published but not in the feed do not count.
        assertFalse(canEdit(Role.Admin, tables.map { it.copy(includeInNewsFeed = false) }))
    }
}
