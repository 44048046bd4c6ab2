/*
 * Hands links to the running screen through open and checks where each one ends. A magic-link
 * token taken from StubServer's mailbox signs in, and a post link opens that post. An unknown path
 * toasts and stays on main. A link opened while signed out reaches splash, which keeps the link as
 * its redirect argument.
 */
package io.brasarel.app.deeplinks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import io.brasarel.app.R
import io.brasarel.app.auth.waitForDestination
import io.brasarel.app.auth.waitForMain
import io.brasarel.app.auth.waitForToast
import io.brasarel.app.feed.FeedTest
import io.brasarel.stubs.server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test

/** Links to the app's domains and nav:// links, handed to the app as a browser does. */
class DeepLinksTest : FeedTest() {

    @Test
    fun magicLinkSignsInAndOpensTheChannelList() {
        (URL(StubServer.baseUrl + "/api/v3/auth/magic-link/request").openConnection() as HttpURLConnection).run {
            // Asks StubServer for a magic link by posting the e-mail as JSON; check fails the test
            // unless the answer is 204.
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"email":"anna@example.com"}""".toByteArray()) }
            check(responseCode == 204)
        }
        // single() also fails unless exactly one mail was sent. The token is the body after
        // "Token: ", trimmed.
        val token = StubServer.mailbox.single().body.substringAfter("Token: ").trim()
        screen.open("https://links.example/magic-link?token=$token")
        screen.waitForDestination(R.id.ScreenStartChannel)
    }

    @Test
    fun postLinkOpensThePostsScreen() {
        // A signed-in session comes first, because a link opened while signed out goes to splash
        // instead.
        signIn("anna@example.com", "anna-pass-1")
        screen.open("https://links.example/p/10/102/1005")
        screen.waitForDestination(R.id.audioDetailFragment)
        screen.waitFor("Podcast episode 12")
    }

    @Test
    fun unknownLinkToastsAndGoesToMain() {
        screen.launch()
        screen.tap("Get started")
        screen.waitForMain(14)
        // The app does not open this path, so it shows a toast and main with channel 14 stays.
        screen.open("https://app.platform.example/x/14/141/1045")
        screen.waitForToast("This link could not be opened.")
        screen.waitForMain(14)
    }

    @Test
    fun signedOutUserGoesToSplashWithTheLinkAsRedirect() {
        val redirects = mutableListOf<String?>()
        // Registered before the link is opened, so every activity created from then on gets the
        // listener. onActivityPostCreated runs after onCreate, when the nav host fragment exists.
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(object : LifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) {
                (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
                    .addOnDestinationChangedListener { _, destination, args ->
                        if (destination.id == R.id.splashFragment) redirects += args?.getString("redirect")
                    }
            }
        })
        val link = "https://links.example/p/14/141/1045"
        screen.open(link)
        screen.waitForToast("Please sign in to open this link.")
        // last() is the redirect argument of the most recent visit to splash.
        assertEquals(link, redirects.last())
        screen.waitFor("tvGetStarted")
    }

    /**
     * Empty defaults for the other callbacks, so the object above overrides only
     * onActivityPostCreated.
     */
    private interface LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
