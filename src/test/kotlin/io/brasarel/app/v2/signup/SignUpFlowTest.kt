/*
 * Runs the sign-up and sign-in screens end to end against the stub server through Screen, tapping
 * by visible text or id name. The helpers build on each other: toSignUpOptions marks a later
 * launch and opens the options, and signIn, registerWithEmail and signUpWithService continue from
 * there. Each test ends by waiting for the main screen, for an error text, or by checking an
 * intent handed outside. Effects on the server side are checked through StubServer.mailbox.
 */
package io.brasarel.app.v2.signup

import android.content.Intent
import io.brasarel.app.configs.LaunchCounter
import io.brasarel.app.configs.Links
import io.brasarel.app.SharedHelper
import io.brasarel.app.auth.waitForMain
import io.brasarel.app.testing.AppTest
import io.brasarel.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The v2 start, sign-up and sign-in screens against the stand-in server. */
class SignUpFlowTest : AppTest() {

    /** A later launch: "Get started" opens the sign-up options. */
    private fun toSignUpOptions() {
        // Set before launch so the app starts as on a later launch.
        LaunchCounter.isFirstLaunch = false
        screen.launch()
        screen.tap("Get started")
        // The options screen counts as ready once tvOptionEmail shows.
        screen.waitFor("tvOptionEmail")
    }

    private fun signIn(email: String, password: String) {
        toSignUpOptions()
        // After tvLogin, the same tvOptionEmail button submits the typed e-mail and password.
        screen.tap("tvLogin")
        screen.type("etEmail", email)
        screen.type("etPassword", password)
        screen.tap("tvOptionEmail")
    }

    @Test
    fun splashCountsLaunchesAndSendsASignedInUserToMain() {
        screen.launch()
        screen.waitFor("tvGetStarted")
        // The counter is 0 after the first launch; the second launch below makes it 1.
        assertEquals(0, SharedHelper.launchCounter)
        screen.tap("Get started")
        screen.waitForMain(14)
        // A second launch while signed in reaches main again, without tapping Get started.
        screen.launch()
        screen.waitForMain(14)
        assertEquals(1, SharedHelper.launchCounter)
    }

    /** The e-mail registration form filled and sent, and the terms accepted. */
    private fun registerWithEmail(name: String, email: String) {
        toSignUpOptions()
        screen.tap("Register with e-mail")
        screen.type("etName", name)
        screen.type("etEmail", email)
        screen.tap("Create account")
        // Accept is a terms prompt that appears only after Create account.
        screen.waitFor("Accept")
        screen.tap("Accept")
    }

    @Test
    fun registrationThenMailedPasswordSignsIn() {
        registerWithEmail("New Person", "new@example.com")
        screen.waitFor("tvUserEmail")
        assertEquals("new@example.com", screen.text("tvUserEmail"))
        // single fails unless exactly one mail went to this address.
        val mail = StubServer.mailbox.single { it.to == "new@example.com" }
        // Takes the first run of non-space characters after the first "password...:" in the body,
        // ignoring case; if nothing matches, the !! fails the test. Example: "Your password is:
        // x7Q2" gives x7Q2.
        val password = Regex("password[^:]*:\\s*(\\S+)", RegexOption.IGNORE_CASE).find(mail.body)!!.groupValues[1]
        screen.tap("Contact us")
        // Contact us is handed outside as a mailto intent; the app does not open it itself.
        assertEquals("mailto:support@company.example", screen.outside.last().dataString)
        screen.type("etPassword", password)
        screen.tap("Verify")
        screen.waitForMain(10)
    }

    @Test
    fun signInWithRightPasswordOpensMain() {
        signIn("anna@example.com", "anna-pass-1")
        screen.waitForMain(10)
    }

    @Test
    fun severalChannelsOpenTheChannelListWhereATapChoosesOne() {
        signIn("ben@example.com", "ben-pass-2")
        screen.waitFor("Select a channel")
        screen.waitFor("Engineering")
        screen.tap("Engineering")
        screen.waitForMain(11)
    }

    /** A social sign-in: the terms, then the service's account chooser (its stand-in) asks for the e-mail. */
    private fun signUpWithService(option: String) {
        toSignUpOptions()
        screen.tap(option)
        screen.waitFor("Accept")
        screen.tap("Accept")
        screen.waitFor("Continue")
        // E-mail is matched by id name, text, content description or hint, so the field may be an
        // EditText or a Compose node.
        screen.type("E-mail", "gita@example.com")
        screen.tap("Continue")
        screen.waitForMain(10)
    }

    @Test
    fun googleSignInOpensMain() = signUpWithService("Continue with Google")

    @Test
    fun facebookSignInOpensMain() = signUpWithService("Continue with Facebook")

    @Test
    fun continueWithoutAccountSignsInTheDemo() {
        toSignUpOptions()
        screen.tap("Continue without an account")
        screen.waitForMain(14)
    }

    @Test
    fun registrationWithKnownEmailShowsAlreadyRegistered() {
        registerWithEmail("Anna Again", "anna@example.com")
        screen.waitFor("This e-mail is already registered. Please log in.")
    }

    @Test
    fun registrationChecksNameAndEmailBeforeAskingTheServer() {
        toSignUpOptions()
        screen.tap("Register with e-mail")
        screen.type("etName", "A")
        screen.type("etEmail", "new@example.com")
        screen.tap("Create account")
        // The name is checked first; OK closes this message before the e-mail check is tried.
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
        // Declining the terms sends no mail, so the mailbox stays empty.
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
        // The page is handed outside as an ACTION_VIEW intent for the Links.FORGOT_PASSWORD
        // address.
        assertEquals(Intent.ACTION_VIEW, screen.outside.last().action)
        assertEquals(Links.FORGOT_PASSWORD, screen.outside.last().dataString)
    }
}
