package io.brasarel.app.feed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.brasarel.app.commercial.AdUnit
import io.brasarel.app.ui.adapter.GoogleAdCell
import io.brasarel.app.ui.adapter.PagedNewsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class AdSlotTest : FeedTest() {

    @Test
    fun adSlotShowsBannerAndScrollingDownShowsInterstitial() {
        // The user accepted ads in the consent layer on an earlier run.
        context.getSharedPreferences("cmp-stand-in", Context.MODE_PRIVATE).edit().putString("consent", "accepted").commit()
        openFeedAsDemo()

        val adapter = list.adapter as PagedNewsAdapter
        assertEquals(AdUnit.Banner1, adapter.snapshot()[2])
        list.scrollToPosition(2)
        screen.waitUntil("the banner") {
            val cell = list.findViewHolderForAdapterPosition(2) as? GoogleAdCell
            val banner = (cell?.itemView as? ViewGroup)?.getChildAt(0) as? AdManagerAdView
            (banner?.getChildAt(0) as? TextView)?.text == "Ad"
        }

        scroll(300)
        screen.waitFor("Close ad")
        screen.tap("Close ad")
    }
}
