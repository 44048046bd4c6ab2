/*
 * With consent accepted before the start, opening the feed puts Banner1 third in the paged list
 * and shows it. Scrolling down then brings an interstitial, which is closed by its button.
 */
package io.brasarel.app.feed

import io.brasarel.app.commercial.AdUnit
import io.brasarel.app.ui.adapter.PagedNewsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class AdSlotTest : FeedTest() {

    @Test
    fun adSlotShowsBannerAndScrollingDownShowsInterstitial() {
        // The user accepted ads in the consent layer on an earlier run.
        answerConsent("accepted")
        openFeedAsDemo()

        val adapter = list.adapter as PagedNewsAdapter
        // snapshot() gives the adapter's current items; index 2 is the third.
        assertEquals(AdUnit.Banner1, adapter.snapshot()[2])
        waitForBanner()

        scroll(300)
        screen.waitFor("Close ad")
        screen.tap("Close ad")
    }
}
