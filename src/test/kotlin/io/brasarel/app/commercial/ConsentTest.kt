package io.brasarel.app.commercial

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.brasarel.app.feed.FeedTest
import io.brasarel.app.ui.adapter.GoogleAdCell
import org.junit.Test

class ConsentTest : FeedTest() {

    @Test
    fun consentLayerAtStartThenAcceptStartsAdsSoTheAdSlotFills() {
        openFeedAsDemo()
        screen.waitFor("Accept all")
        screen.tap("Accept all")

        list.scrollToPosition(2)
        screen.waitUntil("the banner") {
            val cell = list.findViewHolderForAdapterPosition(2) as? GoogleAdCell
            val banner = (cell?.itemView as? ViewGroup)?.getChildAt(0) as? AdManagerAdView
            (banner?.getChildAt(0) as? TextView)?.text == "Ad"
        }
    }
}
