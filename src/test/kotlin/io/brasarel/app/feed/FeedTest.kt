/*
 * Gives the feed tests their shared steps on top of AppTest's screen driver. Before each test it
 * resets the ad helpers' process-wide state, so no test sees another's leftovers. The sign-in
 * helpers bring the app to the main screen, and the scroll, banner and last-visible helpers act on
 * the feed's list. get() asks the API host as the signed-in user. The list is looked up again on
 * each access, so helpers called after a relaunch act on the new activity's views.
 */
package io.brasarel.app.feed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.brasarel.app.commercial.CMPHelper
import io.brasarel.app.commercial.GoogleAdsCache
import io.brasarel.app.commercial.GoogleAdsHelper
import io.brasarel.app.testing.AppTest
import io.brasarel.app.ui.adapter.GoogleAdCell
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.koin.core.context.GlobalContext

/**
 * Base of the feed's tests: signs in through the app's screens and reaches the news feed.
 */
abstract class FeedTest : AppTest() {

    /** The ad helpers are objects of the process; a new app starts with none of their state. */
    @Before
    fun freshAdHelpers() {
        // Field.set with a null receiver works only on a static field, so this drops the stored
        // helper held by the class itself.
        CMPHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        (GoogleAdsCache::class.java.getDeclaredField("cache").apply { isAccessible = true }
            .get(GoogleAdsCache) as MutableMap<*, *>).clear()
        // Clears the flag named for the initialize call, so this app run starts with the flag
        // unset.
        GoogleAdsHelper.isMobileAdsInitializeCalled.set(false)
        // Reflection returns the private backing flow as Any, so the cast is unchecked; setting it
        // to Idle means no interstitial state carries over from an earlier test.
        @Suppress("UNCHECKED_CAST")
        (GoogleAdsHelper::class.java.getDeclaredField("_interstitial").apply { isAccessible = true }
            .get(GoogleAdsHelper) as MutableStateFlow<GoogleAdsHelper.InterstitialAdState>).value = GoogleAdsHelper.InterstitialAdState.Idle
    }

    /**
     * The application context stays the same across activities and relaunches, so preferences
     * written through it before launch() are the ones the app finds.
     */
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Looked up by id name on every access, so after screen.launch() it is the new activity's list
     * and not one from a finished activity.
     */
    val list: RecyclerView get() = screen.view("newsList")

    /** The first launch: "Get started" signs in the demo account (channel 14, Demo). */
    fun openFeedAsDemo() {
        screen.launch()
        screen.tap("Get started")
        // The reactions view appears only once a card is bound, so reaching it shows the feed has
        // loaded posts.
        screen.waitFor("card_reactions")
    }

    /** A later launch: the e-mail sign-in screen, then the account's only channel. */
    fun signIn(email: String, password: String) {
        // commit() writes synchronously, so the flag is stored before launch() below starts the
        // app; it must come first.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("first-launch", false).commit()
        screen.launch()
        screen.tap("Get started")
        screen.tap("tvLogin")
        screen.type("etEmail", email)
        screen.type("etPassword", password)
        screen.tap("tvOptionEmail")
        // This waits for the tab bar and not for a card, because an account's channel may have no
        // posts (see the placeholder test).
        screen.waitFor("mainTabsNavigation")
    }

    /** Scrolls the feed as a finger would, down by [dy] pixels, and lets it settle. */
    fun scroll(dy: Int) {
        list.scrollBy(0, dy)
        // Running the queued work lets paging and binding started by the scroll finish before the
        // caller inspects the list.
        screen.idle()
    }

    /** The consent layer answered ("accepted" or "rejected") on an earlier run. */
    fun answerConsent(answer: String) {
        // Callers do this before launching the app, and commit() stores the answer synchronously
        // before launch() runs.
        context.getSharedPreferences("cmp-stand-in", Context.MODE_PRIVATE).edit().putString("consent", answer).commit()
    }

    /** Scrolls to the feed's ad slot at [position] and waits until its banner shows. */
    fun waitForBanner(position: Int = 2) {
        // The ad slot defaults to adapter position 2; scrolling there makes its view holder lay
        // out.
        list.scrollToPosition(position)
        // Each poll walks cell, AdManagerAdView, then its first TextView; any missing step gives
        // null, the check is false and the wait polls again.
        screen.waitUntil("the banner") {
            val cell = list.findViewHolderForAdapterPosition(position) as? GoogleAdCell
            val banner = (cell?.itemView as? ViewGroup)?.getChildAt(0) as? AdManagerAdView
            (banner?.getChildAt(0) as? TextView)?.text == "Ad"
        }
    }

    /** The platform server's answer to GET [path], asked as the signed-in user. */
    fun get(path: String) = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty("brasarel.api.host") + path)
            .header("Authorization", "Bearer " + GlobalContext.get().get<PrefsSettingsDB>().token).build()
    ).execute().use { ObjectMapper().readTree(it.body!!.string()) }

    /**
     * Throws ClassCastException if the list ever gets another kind of layout manager; NewsFeedTest
     * uses it to detect the feed's end.
     */
    fun lastVisible() = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
}
