/*
 * Follows the link posts from their cards: the web video article, the video post and the plain
 * article and social post. Links that leave the app are checked through screen.outside, the
 * intents it started, and the last one is compared. The last test rebinds a recycled cell and
 * opens a raw web link directly.
 */
package io.brasarel.app.posts

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import io.brasarel.app.ui.adapter.posts.ArticleDefaultVH
import io.brasarel.app.views.YoutubePlayerView
import io.brasarel.stubs.server.StubServer
import io.kit.base.LinkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LinkPostsTest : PostScreensTest() {

    @Test
    fun youtubeArticlePictureOpensThePlayerWithTheVideosTitleAndAuthor() {
        openFeed()
        tapIn(card(1010), "image")
        screen.waitFor("playerView")
        val toolbar = screen.view<Toolbar>("toolbar")
        // The toolbar title comes from an oEmbed answer that arrives later, so the test waits for
        // it.
        screen.waitUntil("the oEmbed title") { toolbar.title == "Northwind keynote 2025" }
        assertEquals("Northwind Media", toolbar.subtitle)
    }

    @Test
    fun youtubePlayerControlsHideTwentySecondsAfterTheLastTouchAndNotAfterLeaving() {
        // The consent layer answered beforehand, so the back press leaves the player.
        answerConsent("rejected")
        openFeed()
        tapIn(card(1010), "image")
        screen.waitFor("playerView")
        val web = screen.view<YoutubePlayerView>("playerView").getWebview()
        val controls = screen.view<View>("controls")
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state, so this
        // is a press at (1, 1).
        fun touch() = web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        touch()
        screen.idle(10_500)
        // A second touch at 10.5 seconds moves the hide to 30.5 seconds.
        touch()
        screen.idle(9_800)
        // At 20.3 seconds the controls still show; if the first touch's timer still counted, they
        // would have hidden at 20 seconds.
        assertTrue(controls.isVisible)
        screen.idle(11_000)
        // At 31.3 seconds, past the due 30.5, the controls are hidden.
        assertFalse(controls.isVisible)
        touch()
        screen.idle(10_500)
        // The hide still due once the screen is left does nothing.
        screen.back()
        // The pending hide falls after the screen is gone, and the test passes only if nothing
        // throws then.
        screen.idle(10_000)
    }

    @Test
    fun videoPictureOpensTheFullScreenPlayerOnThePostsVideo() {
        openFeed()
        tapIn(card(1004), "preview")
        val player = screen.view<PlayerView>("player").player!!
        screen.waitUntil("video playing", 20_000) { player.isPlaying && player.currentPosition > 500 }
        // The player must load the post's video from the server's /media path.
        assertEquals("${StubServer.baseUrl}/media/clip-launch.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun articleOpensInTheBrowserTabAndSocialPostInItsApp() {
        openFeed()
        tapIn(card(1001), "title")
        // The article's address is the data of the last intent sent outside the app.
        assertEquals("https://news.example/articles/1", screen.outside.last().dataString)
        tapIn(card(1002), "quoteText")
        // The social post's intent names the app's package and carries the post's address.
        assertEquals("com.twitter.android", screen.outside.last().`package`)
        assertEquals("https://twitter.com/northwind/status/1", screen.outside.last().dataString)
    }

    @Test
    fun articleCellBoundAgainAndLinksOpenTheirOwnAddress() {
        openFeed()
        // The YouTube article's cell, bound again to the plain article 1001 as the list recycles it.
        val cell = card(1010)
        (list.getChildViewHolder(cell) as ArticleDefaultVH).bind(section(1001))
        tapIn(cell, "image")
        // The image must open the new binding's address and not the one the cell held before.
        assertEquals("https://news.example/articles/1", screen.outside.last().dataString)

        // A web link keeps its whole query in the browser tab.
        LinkUtil.navigate(list, "https://news.example/search?q=port&page=2")
        screen.idle()
        // The whole query, with both parameters, reaches the browser tab unchanged.
        assertEquals("https://news.example/search?q=port&page=2", screen.outside.last().dataString)
    }
}
