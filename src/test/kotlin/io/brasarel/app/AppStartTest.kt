/*
 * Checks that a fresh launch reaches the welcome screen, waiting for it both by the tvGetStarted
 * id name and by its visible text.
 */
package io.brasarel.app

import io.brasarel.app.testing.AppTest
import org.junit.Test

class AppStartTest : AppTest() {

    @Test
    fun launcherOpensSplashThenWelcomeForSignedOutUser() {
        screen.launch()
        screen.waitFor("tvGetStarted")
        screen.waitFor("Get started")
    }
}
