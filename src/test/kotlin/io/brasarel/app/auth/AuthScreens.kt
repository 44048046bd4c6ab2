/*
 * Extends Screen with the steps the sign-in tests share. Every start first launches the app and
 * waits for the welcome screen, then moves on through go. The waits poll three things: the running
 * activity's nav controller, the latest toast, or outside, the intents the app handed to other
 * apps. The provider step reads the app's authorization request from outside and answers it over
 * HTTP as a browser would.
 */
package io.brasarel.app.auth

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import io.brasarel.app.R
import io.brasarel.app.testing.Screen
import io.brasarel.sdk.Brasarel
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast

/** The app's navigation controller, on the running activity's nav host. */
val Screen.nav: NavController
    get() = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()

/**
 * Starts the app as a signed-out user does and goes on to a sign-in screen (a destination of the
 * graph or a nav:// link), as the app's own actions reach it: the start screens follow the
 * Regular auth mode.
 */
fun Screen.startAt(destination: Int) {
    startSignedOut()
    // go takes a destination's id name, so the resource id is turned into its entry name first.
    go(activity.resources.getResourceEntryName(destination))
}

fun Screen.startAt(link: Uri) {
    startSignedOut()
    go(link.toString())
}

private fun Screen.startSignedOut() {
    launch()
    waitFor("tvGetStarted")
}

/** Waits until the sign-in has opened main with [channel] as the active channel. */
fun Screen.waitForMain(channel: Long) {
    waitUntil("main") { nav.currentDestination?.id == R.id.nav_main }
    assertEquals(channel, Brasarel.activeChannel)
}

fun Screen.waitForDestination(id: Int) = waitUntil("destination ${activity.resources.getResourceEntryName(id)}") {
    nav.currentDestination?.id == id
}

fun Screen.waitForToast(text: String) = waitUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

/** The web page or other link last handed to another app. */
val Screen.lastOutside: Uri? get() = outside.lastOrNull()?.data

/**
 * Plays the browser and the person at the identity provider: signs in there as [email] (the
 * stand-in provider takes the person from login_hint) and follows its redirect back to the app,
 * which the manifest routes to the app's redirect activity. With [forgeState], the request that
 * reaches the provider carries another state than the app's.
 */
fun Screen.signInAtProvider(email: String, forgeState: Boolean = false) {
    // Takes the latest handed-out intent whose path ends at the authorize endpoint. After outside
    // is cleared, this can only be a fresh request.
    fun authorization() = outside.lastOrNull { it.data?.path?.endsWith("/idp/oidc/authorize") == true }?.data
    waitUntil("the browser at the identity provider") { authorization() != null }
    val request = authorization()!!.let { sent ->
        if (!forgeState) sent
        else sent.buildUpon().clearQuery().apply {
            // Rebuilds the query in the same name order, changing only state. queryParameterNames
            // holds each name once, so a repeated parameter keeps only its first value.
            for (name in sent.queryParameterNames) appendQueryParameter(name, if (name == "state") "forged" else sent.getQueryParameter(name))
        }.build()
    }
    // Clearing outside makes the next call wait for a new authorization request instead of finding
    // this one again.
    outside.clear()
    val answer = URL(request.buildUpon().appendQueryParameter("login_hint", email).build().toString())
        .openConnection() as HttpURLConnection
    // Redirects are not followed, so the 302 and its Location header can be read. That Location,
    // the redirect back to the app, is then handed to the app through open.
    answer.instanceFollowRedirects = false
    assertEquals(302, answer.responseCode)
    open(answer.getHeaderField("Location"))
}

fun Screen.string(id: Int): String = activity.getString(id)
