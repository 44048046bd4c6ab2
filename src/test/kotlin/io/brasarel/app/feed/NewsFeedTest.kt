/*
 * Signs into an account whose channel has posts of every type and scrolls it to the end, recording
 * which view holder class bound each content type; a second account with an empty channel must
 * show the placeholder.
 */
package io.brasarel.app.feed

import io.brasarel.app.ui.adapter.PagedNewsAdapter
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NewsFeedTest : FeedTest() {

    @Test
    fun feedShowsEachPostTypeInItsCardAndLoadsNextPagesOnScroll() {
        signIn("anna@example.com", "anna-pass-1")
        screen.waitFor("Harbour project\u2197")
        val adapter = list.adapter as PagedNewsAdapter
        // Only FeedSectionDto items count, so other entries in the paged snapshot, such as ad
        // slots, do not change the number.
        fun sections() = adapter.snapshot().count { it is FeedSectionDto }
        // Ten sections before any scrolling is the size of the first loaded page.
        assertEquals(10, sections())

        // content type -> cell, for every card that showed while scrolling to the feed's end
        val cards = mutableSetOf<Pair<String, String>>()
        // Each poll scrolls 300 pixels and records a pair for every attached child; the whole walk
        // may take up to 60 seconds.
        screen.waitUntil("the feed's last section", 60_000) {
            scroll(300)
            for (i in 0 until list.childCount) {
                val holder = list.getChildViewHolder(list.getChildAt(i))
                // For a child that is leaving, bindingAdapterPosition is -1; getOrNull then
                // returns null and the child is skipped.
                val item = adapter.snapshot().getOrNull(holder.bindingAdapterPosition) as? FeedSectionDto
                // A post is keyed by its content class's simple name; a section without a post is
                // keyed as "section " plus its item type, which gives the "section 1" and "section
                // 2" keys below.
                val content = item?.post?.post?.content?.javaClass?.simpleName ?: item?.let { "section ${it.item.type}" }
                if (content != null) cards += content to holder.javaClass.simpleName
            }
            // Paging has reached the end once the last loaded section is at position 38 and the
            // list's last item is on screen.
            val last = adapter.snapshot().lastOrNull { it is FeedSectionDto } as FeedSectionDto?
            last?.item?.position == 38 && lastVisible() == adapter.itemCount - 1
        }
        val expected = listOf(
            "Article" to "ArticleBigCell", "Article" to "ArticleSmallCell", "Article" to "ArticleDefaultVH",
            "RichTextPost" to "RichTextBigCell", "RichTextPost" to "RichTextSmallVH", "RichTextPost" to "RichTextCell",
            "Gallery" to "GalleryVH", "Social" to "SocialVH", "Video" to "VideoVH", "Audio" to "AudioCell",
            "Pdf" to "PdfCell", "Text" to "TextCell", "Thread" to "ThreadCell",
            "section 1" to "StoryPostsCell", "section 2" to "PromoChatsCell",
        )
        // The failure message prints every pair seen, so a missing cell type is visible at once.
        assertTrue("cards seen: $cards", cards.containsAll(expected))
        // No content type may fall back to DebugCell.
        assertTrue(cards.all { (_, cell) -> cell != "DebugCell" })
    }

    @Test
    fun channelWithoutPostsShowsPlaceholder() {
        signIn("eva@example.com", "eva-pass-10")
        screen.waitFor("No posts yet")
        // No card was bound, so there are no reactions on the screen.
        assertFalse(screen.has("card_reactions"))
    }
}
