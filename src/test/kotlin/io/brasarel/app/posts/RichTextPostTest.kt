/*
 * Opens the feed's rich-text post and works with its block list. The first test scrolls the list
 * to record each block's view holder and then checks the stored copy and a reaction. Other tests
 * tap blocks by index: the link, file and embedded post, the gallery's arrows, and the video's
 * full-screen round trip with its release. The indexes used below assume the post's fixed order of
 * 18 blocks.
 */
package io.brasarel.app.posts

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.brasarel.app.R
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.RichTextBlockViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.views.RTVideoPlayerView
import io.brasarel.sdk.data.db.local.RichTextLocal
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.stubs.server.StubServer
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class RichTextPostTest : PostScreensTest() {

    /**
     * Looked up on every access, so it is always the open post's list.
     */
    private val blocks: RecyclerView get() = screen.view("blocks")

    /** The view holders the post's blocks showed in, scrolling through them. */
    private fun shownHolders(): Set<String> {
        val seen = mutableSetOf<String>()
        screen.waitUntil("the last block", 30_000) {
            // Records the holders on screen before scrolling, so the first and last blocks are
            // counted too.
            for (i in 0 until blocks.childCount) seen += blocks.getChildViewHolder(blocks.getChildAt(i)).javaClass.simpleName
            // The last visible position is read before the scroll, so the loop ends one scroll
            // after the final block has shown.
            val last = (blocks.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            blocks.scrollBy(0, 300)
            screen.idle()
            last == blocks.adapter!!.itemCount - 1
        }
        return seen
    }

    /** Opens the feed's rich-text post, whose 18 blocks hold one of each type. */
    private fun openRichTextPost() {
        openFeed()
        tapIn(card(1009), "articleView")
        // All 18 blocks must be in the adapter before any index-based step runs.
        screen.waitUntil("18 blocks", 30_000) { blocks.adapter?.itemCount == 18 }
    }

    @Test
    fun richTextCardOpensThePostWithEveryBlockInItsHolderAndStoresAllOfThem() {
        openRichTextPost()
        assertEquals("Everything a post can hold", screen.view<androidx.appcompat.widget.Toolbar>("toolbar").title)
        // The holder names are compared as they stand, DelimeterViewHolder included.
        assertEquals(
            setOf(
                "HeaderViewHolder", "ParagraphViewHolder", "ListViewHolder", "CheckListViewHolder", "CodeViewHolder",
                "DelimeterViewHolder", "QuoteViewHolder", "CallOutViewHolder", "EmbeddedLinkViewHolder", "TableViewHolder",
                "GalleryViewHolder", "VideoViewHolder", "AudioViewHolder", "PdfViewHolder", "FileViewHolder",
                "StoryRefViewHolder", "PostRefViewHolder", "UserRefViewHolder",
            ),
            shownHolders()
        )
        // The stored copy keeps every block, the table, user and post references too.
        val local = GlobalContext.get().get<RichTextLocal>()
        // The stored copy is read through the suspending RichTextLocal; the !! fails if post 1009
        // was not stored.
        assertEquals(18, runBlocking { local.get(1009) }!!.blocks.size)

        // The bottom bar's reaction goes to the server, whose count comes back.
        screen.tap("bottom_bar_reactions")
        screen.tap("Love")
        // The count shown must come back from the server after the reaction.
        screen.waitFor("\u2764\uFE0F 1")
    }

    /** Taps block [index] (its view with this id name, else the whole block). */
    private fun tapBlock(index: Int, name: String? = null) {
        blocks.scrollToPosition(index)
        screen.idle()
        val block = blocks.findViewHolderForAdapterPosition(index)!!.itemView
        // Without a name, the whole block is clicked, and check fails if the block has no click
        // listener.
        if (name != null) tapIn(block, name) else check(block.performClick())
        screen.idle()
    }

    @Test
    fun blocksOpenTheLinkTheDownloadedFileAndTheEmbeddedPost() {
        openRichTextPost()

        tapBlock(9)
        // single() also makes sure block 9 is the first and only intent sent outside the app so
        // far.
        assertEquals("https://news.example/articles/1", screen.outside.single().dataString)

        tapBlock(14, "link")
        // The download runs before the hand-off, so the test waits for the second outside intent.
        screen.waitUntil("the file handed on", 20_000) { screen.outside.size == 2 }
        // The outer intent wraps the real one in EXTRA_INTENT.
        val handed = screen.outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file's address is in the inner intent's data, or else in EXTRA_STREAM.
        val uri = handed.data ?: handed.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file handed on must have the same text as the server's file fetched directly.
        assertEquals(URL("${StubServer.baseUrl}/media/agenda.txt").readText(), context.contentResolver.openInputStream(uri)!!.reader().readText())

        // The embedded card is the article 1001, which opens in the browser tab.
        tapBlock(16, "title")
        screen.waitUntil("the embedded post opened", 20_000) { screen.outside.size == 3 }
        // The third intent must be the embedded article's address.
        assertEquals("https://news.example/articles/1", screen.outside.last().dataString)
    }

    @Test
    fun galleryCaptionFollowsTheShownImage() {
        openRichTextPost()
        blocks.scrollToPosition(2)
        screen.idle()
        @Suppress("UNCHECKED_CAST")
        val holder = blocks.findViewHolderForAdapterPosition(2) as RichTextBlockViewHolder<RichText.Block.Gallery>
        val url = "${StubServer.baseUrl}/media/avatar-anna.png"
        // Rebinds block 2 with two pictures from one address: the first has a caption, the second
        // has none.
        holder.bind(RichText.Block.Gallery("b3", listOf(RichText.Block.Gallery.Image(1, url, "The harbour"), RichText.Block.Gallery.Image(2, url, null))))
        val caption = find(holder.itemView, "caption") as TextView
        tapIn(holder.itemView, "next")
        // The second picture has no caption, so the caption view hides.
        assertFalse(caption.isShown)
        tapIn(holder.itemView, "prev")
        // Going back shows the first caption again, with the caption visible.
        assertEquals("The harbour" to true, caption.text.toString() to caption.isShown)
    }

    @Test
    fun videoBlockKeepsItsPlayerAfterFullScreenAndClosingThePostReleasesIt() {
        // Counts the live threads with that name; the test uses the count as the number of
        // unreleased players.
        val players = { Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive } }
        // The consent answer is stored before launch, so the back presses below reach the player.
        answerConsent("rejected")
        openRichTextPost()
        blocks.scrollToPosition(11)
        screen.idle()
        val video = blocks.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<RTVideoPlayerView>(R.id.playerView)
        tapIn(video, "play_btn")
        tapIn(video, "fullscreen")
        screen.back()
        assertNotNull(video.player)
        // Returning from full screen, the inline view keeps its player and shows its controls.
        assertTrue(find(video, "controls").isShown)

        val open = players()
        screen.back()
        // Closing the post must end exactly one of those threads.
        screen.waitUntil("the video player released", 20_000) { players() == open - 1 }
    }
}
