/*
 * Opens the feed as the demo user, accepts the consent layer when it shows, and waits for the ad
 * banner to fill.
 */
package io.brasarel.app.commercial

import io.brasarel.app.feed.FeedTest
import org.junit.Test

class ConsentTest : FeedTest() {

    @Test
    fun consentLayerAtStartThenAcceptStartsAdsSoTheAdSlotFills() {
        openFeedAsDemo()
        screen.waitFor("Accept all")
        screen.tap("Accept all")

        waitForBanner()
    }
}
