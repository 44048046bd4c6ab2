/*
 * Covers the newer sign-in screens: SSO through the identity-provider helper, the e-mail form's
 * button rule and its server answers, and the welcome screen's links and demo start.
 */
package io.brasarel.app.auth

import android.view.View
import io.brasarel.app.R
import io.brasarel.app.testing.AppTest
import io.brasarel.navigation.Deeplinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The new welcome, SSO and e-mail sign-in screens. */
class SsoSignInTest : AppTest() {

    @Test
    fun ssoSignsInAtTheIdentityProvider() {
        screen.startAt(Deeplinks.SSO.openSSOSignIn())
        screen.tap("optionSso")
        // The first round carries a forged state and must end in the failure toast. A second SSO
        // tap starts a fresh request, which succeeds.
        screen.signInAtProvider("gita@example.com", forgeState = true)
        screen.waitForToast("Failed to auth with sso")
        screen.tap("optionSso")
        screen.signInAtProvider("gita@example.com")
        screen.waitForMain(channel = 10)
    }

    @Test
    fun emailSignInNeedsAnEmailAndAPasswordOfFourCharacters() {
        screen.startAt(Deeplinks.SSO.openSSOSignIn())
        screen.tap("signInWithCredentials")
        screen.waitForDestination(R.id.emailSignInFragment)
        val button = screen.view<View>("tvOptionEmail")
        // The button stays off for an address without a domain suffix and for a three-character
        // password. It turns on only once a well-formed address and the longer password are both
        // in.
        assertFalse(button.isEnabled)
        screen.type("etEmail", "anna@example")
        screen.type("etPassword", "anna-pass-2")
        assertFalse(button.isEnabled)
        screen.type("etEmail", "anna@example.com")
        screen.type("etPassword", "abc")
        assertFalse(button.isEnabled)

        screen.type("etPassword", "anna-pass-2")
        assertTrue(button.isEnabled)
        // An enabled button does not mean the credentials are right: the server refuses this
        // password with a toast, and the right one then reaches main.
        screen.tap("tvOptionEmail")
        screen.waitForToast(screen.string(R.string.brasarel_error_unknown_credentials))
        screen.type("etPassword", "anna-pass-1")
        screen.tap("tvOptionEmail")
        screen.waitForMain(channel = 10)
    }

    @Test
    fun welcomeStartsWithTheDemoAccount() {
        screen.startAt(R.id.welcomeFragment)
        screen.tap("termsOfService")
        assertEquals(screen.string(R.string.links_terms_of_servise), screen.lastOutside.toString())
        screen.tap("tvGetStarted")
        screen.waitForMain(channel = 14)
    }
}
