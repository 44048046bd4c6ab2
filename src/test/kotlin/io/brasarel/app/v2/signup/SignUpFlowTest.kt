package io.brasarel.app.v2.signup

import android.content.Intent
import io.brasarel.app.configs.LaunchCounter
import io.brasarel.app.configs.Links
import io.brasarel.app.testing.AppTest
import io.brasarel.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The v2 sign-up and sign-in screens against the stand-in server, where they end before main. */
class SignUpFlowTest : AppTest() {

    /** A later launch: "Get started" opens the sign-up options. */
    private fun toSignUpOptions() {
        LaunchCounter.isFirstLaunch = false
        screen.launch()
        screen.tap("Get started")
        screen.waitFor("tvOptionEmail")
    }

    private fun signIn(email: String, password: String) {
        toSignUpOptions()
        screen.tap("tvLogin")
        screen.type("etEmail", email)
        screen.type("etPassword", password)
        screen.tap("tvOptionEmail")
    }

    @Test
    fun registrationWithKnownEmailShowsAlreadyRegistered() {
        toSignUpOptions()
        screen.tap("Register with e-mail")
        screen.type("etName", "Anna Again")
        screen.type("etEmail", "anna@example.com")
        screen.tap("Create account")
        screen.waitFor("Accept")
        screen.tap("Accept")
        screen.waitFor("This e-mail is already registered. Please log in.")
    }

    @Test
    fun registrationChecksNameAndEmailBeforeAskingTheServer() {
        toSignUpOptions()
        screen.tap("Register with e-mail")
        screen.type("etName", "A")
        screen.type("etEmail", "new@example.com")
        screen.tap("Create account")
        screen.waitFor("Please enter your name with at least 2 letters.")
        screen.tap("OK")
        screen.type("etName", "New Person")
        screen.type("etEmail", "not-an-email")
        screen.tap("Create account")
        screen.waitFor("Please enter a valid e-mail address.")
    }

    @Test
    fun declinedTermsStopRegistration() {
        toSignUpOptions()
        screen.tap("Register with e-mail")
        screen.type("etName", "New Person")
        screen.type("etEmail", "new@example.com")
        screen.tap("Create account")
        screen.waitFor("Decline")
        screen.tap("Decline")
        screen.waitFor("Please accept the Terms of Service to proceed.")
        assertEquals(0, StubServer.mailbox.size)
    }

    @Test
    fun wrongPasswordShowsUnknownCredentials() {
        signIn("anna@example.com", "wrong")
        screen.waitFor("The e-mail or the password is not correct.")
    }

    @Test
    fun accountWithoutChannelShowsEmptyChannelError() {
        signIn("carla@example.com", "carla-pass-3")
        screen.waitFor("Your account does not belong to any channel yet.")
    }

    @Test
    fun forgotPasswordOpensItsPage() {
        toSignUpOptions()
        screen.tap("tvLogin")
        screen.tap("Forgot password?")
        assertEquals(Intent.ACTION_VIEW, screen.outside.last().action)
        assertEquals(Links.FORGOT_PASSWORD, screen.outside.last().dataString)
    }
}
