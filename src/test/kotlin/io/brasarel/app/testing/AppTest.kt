/*
 * Prepares each Robolectric test: before it, the stub server starts and its address and oEmbed
 * endpoint are published as system properties, then its data is reset. After it, the Screen's
 * services end and Koin stops, so the next test's fresh Application can start Koin again.
 */
package io.brasarel.app.testing

import io.brasarel.stubs.server.StubServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Base of the app's tests: each test gets a fresh app (Robolectric makes a new Application, which
 * starts Koin again), the stand-in platform server with its seed data, and a Screen to drive it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val screen = Screen()

    /** The stand-in platform server, fresh from its seed, is the app's API host. */
    @Before
    fun startServer() {
        System.setProperty("brasarel.api.host", StubServer.start())
        System.setProperty("brasarel.oembed.url", StubServer.baseUrl + "/oembed")
        StubServer.reset()
    }

    @After
    fun stopApp() {
        screen.close()
        stopKoin()
    }
}
