/*
 * Drives the enterprise welcome and login screens from a signed-out start. It covers the demo
 * entry, links to outside pages, refused and accepted passwords, the answer for each kind of
 * account, and the registration web page. Each refused sign-in shows a dialog, which is dismissed
 * by tapping OK before the next attempt.
 */
package io.brasarel.app.auth

import android.webkit.WebView
import io.brasarel.app.R
import io.brasarel.app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The enterprise welcome and login screens. */
class EnterpriseSignInTest : AppTest() {

    private fun login(email: String, password: String) {
        screen.type("emailInput", email)
        screen.type("passwordInput", password)
        screen.tap("loginLoginBtn")
    }

    @Test
    fun welcomeOffersTheDemoAccountAndSignIn() {
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.login))
        screen.waitForDestination(R.id.loginScreen)
        screen.back()

        screen.tap(screen.string(R.string.continue_without_login))
        // Continuing without login lands on main with channel 14, the channel these tests expect
        // for the demo account.
        screen.waitForMain(channel = 14)
    }

    @Test
    fun loginTappedWhileTheDemoStartsStaysOnTheLoginScreen() {
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.continue_without_login))
        // Login is tapped straight after the demo start. The test then waits and expects the login
        // screen to stay, with no unknown-error text.
        screen.tap(screen.string(R.string.login))
        screen.waitForDestination(R.id.loginScreen)
        screen.pause(3_000)
        assertEquals(R.id.loginScreen, screen.nav.currentDestination?.id)
        assertFalse(screen.has(screen.string(R.string.error_unknown_error)))
    }

    @Test
    fun loginSignsInWithThePasswordOnly() {
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.login))
        screen.tap("loginForgotPassword")
        // Both links leave the app; lastOutside is the data of the latest intent handed out.
        assertEquals(screen.string(R.string.links_forgot_password), screen.lastOutside.toString())
        screen.tap("wsPPBtn")
        assertEquals(screen.string(R.string.menu_privacy_url), screen.lastOutside.toString())

        // An empty password is refused the same way as a wrong one, with the unknown-credentials
        // dialog.
        login("anna@example.com", "")
        screen.waitFor(screen.string(R.string.brasarel_error_unknown_credentials))
        screen.tap("OK")
        login("anna@example.com", "anna-pass-2")
        screen.waitFor(screen.string(R.string.brasarel_error_unknown_credentials))
        screen.tap("OK")
        login("anna@example.com", "anna-pass-1")
        screen.waitForMain(channel = 10)
    }

    @Test
    fun loginAnswersEachAccountKind() {
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.login))
        // Three accounts give three outcomes: one with no channels gets the empty-channel-list
        // dialog, a locked one gets the app-lock dialog, and the third goes to the start-channel
        // screen.
        login("carla@example.com", "carla-pass-3")
        screen.waitFor(screen.string(R.string.error_empty_channel_list))
        screen.tap("OK")
        login("locked@example.com", "locked-pass-8")
        screen.waitFor(screen.string(R.string.brasarel_dialog_app_lock_title))
        screen.tap("OK")
        login("ben@example.com", "ben-pass-2")
        screen.waitForDestination(R.id.ScreenStartChannel)
    }

    @Test
    fun registerShowsTheSignUpPage() {
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.login))
        screen.tap("tvRegister")
        screen.waitUntil("sign-up page") { screen.roots().any { root -> root is android.view.ViewGroup && root.findWebView() } }
    }

    /**
     * Searches depth first. && binds tighter than ||, so a view counts when it is a shown WebView,
     * or a group with such a descendant.
     */
    private fun android.view.View.findWebView(): Boolean =
        this is WebView && isShown || this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).findWebView() }
}
