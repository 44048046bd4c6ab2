/*
 * Signs in as the demo account, checks that the Feed tab is selected and shows posts, then scrolls
 * away and reselects the tab to return to the top.
 */
package io.brasarel.app.feed

import androidx.recyclerview.widget.LinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainScreenTest : FeedTest() {

    @Test
    fun signInOpensFeedTabAndReselectScrollsToTop() {
        openFeedAsDemo()
        assertEquals("Feed", screen.text("navigation_bar_item_large_label_view"))
        screen.waitFor("Posted in Welcome")
        assertTrue(screen.findNode("Feed") != null)

        scroll(1500)
        val manager = list.layoutManager as LinearLayoutManager
        // 1500 pixels must move the first visible item past 0, or the return to 0 below would
        // prove nothing.
        assertTrue(manager.findFirstVisibleItemPosition() > 0)
        screen.tap("nav_tab_feed")
        // Read straight after the tap with no wait, so reselecting the tab must scroll to the top
        // by the time the tap returns.
        assertEquals(0, manager.findFirstVisibleItemPosition())
    }
}
