/*
 * Signs in through the e-mail screen, forces the lock status to Locked, then calls the activity's
 * validateEmailCheck directly with several credential pairs. check clears recorded toasts first,
 * so the toast read after it belongs to that call alone. It returns the status that call left
 * behind.
 */
package io.brasarel.app.auth

import io.brasarel.app.BiometricHelper
import io.brasarel.app.BiometricHelper.ImAppAuthStatus
import io.brasarel.app.MainActivity
import io.brasarel.app.R
import io.brasarel.app.testing.AppTest
import io.brasarel.app.validateEmailCheck
import io.brasarel.navigation.Deeplinks
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The app-lock re-check. Nothing in this code base locks the app or asks for the
 * re-check, so the test locks it and runs the check on the running activity after a real sign-in.
 */
class AppLockTest : AppTest() {

    private fun check(email: String, password: String): ImAppAuthStatus {
        ShadowToast.reset()
        // runBlocking waits for the suspending check. idle then runs the work it posted to the
        // main thread, such as a toast, before the status is read.
        runBlocking { (screen.activity as MainActivity).validateEmailCheck(email, password) }
        screen.idle()
        return BiometricHelper.status.value
    }

    @Test
    fun onlyTheSignedInUsersPasswordUnlocks() {
        screen.startAt(Deeplinks.SSO.openSSOEmailIn())
        screen.type("etEmail", "anna@example.com")
        screen.type("etPassword", "anna-pass-1")
        screen.tap("tvOptionEmail")
        screen.waitForMain(channel = 10)
        BiometricHelper.status.value = ImAppAuthStatus.Locked
        val refused = screen.string(R.string.brasarel_error_unknown_credentials)

        // Each pair must stay Locked with the refusal toast: an empty e-mail, the right e-mail
        // with a wrong password, and another account's own credentials.
        for ((email, password) in listOf("" to "anna-pass-1", "anna@example.com" to "anna-pass-2", "ben@example.com" to "ben-pass-2")) {
            assertEquals(ImAppAuthStatus.Locked, check(email, password))
            assertEquals(refused, ShadowToast.getTextOfLatestToast())
        }
        // This e-mail differs from the signed-in one only in letter case, yet it unlocks, and no
        // toast is shown.
        assertEquals(ImAppAuthStatus.None, check("Anna@Example.com", "anna-pass-1"))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
