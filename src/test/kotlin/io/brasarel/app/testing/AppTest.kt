package io.brasarel.app.testing

import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Base of the app's tests: each test gets a fresh app (Robolectric makes a new Application, which
 * starts Koin again) and a Screen to drive it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val screen = Screen()

    @After
    fun stopApp() {
        stopKoin()
    }
}
