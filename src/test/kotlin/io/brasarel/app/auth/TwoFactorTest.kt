/*
 * Takes two accounts through two-factor sign-in. One is sent to setup, which shows its e-mail and
 * secret, copies the secret, hands out an authenticator link and draws a barcode. The other goes
 * straight to passcode entry. Both end in enterCodes, where only the account's current code from
 * StubServer gets through.
 */
package io.brasarel.app.auth

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import io.brasarel.app.R
import io.brasarel.app.testing.AppTest
import io.brasarel.stubs.server.StubServer
import io.kit.base.extentions.clipboardManager
import io.kit.base.extentions.lastClipboardText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Two-factor setup and passcode sign-in. */
class TwoFactorTest : AppTest() {

    private fun login(email: String, password: String) {
        // Each login starts the app afresh and walks from the welcome screen to the login form.
        screen.startAt(R.id.welcomeScreen)
        screen.tap(screen.string(R.string.login))
        screen.type("emailInput", email)
        screen.type("passwordInput", password)
        screen.tap("loginLoginBtn")
    }

    /** An empty code, a wrong one and the right one (the authenticator app's code now). */
    private fun enterCodes(field: String, button: String, email: String) {
        screen.tap(button)
        screen.waitForToast(screen.string(R.string.brasarel_2fa_error_no_passcode))
        screen.type(field, "000000")
        screen.tap(button)
        screen.waitFor(screen.string(R.string.brasarel_error_unknown_credentials))
        // The code is read just before it is typed, so it belongs to the current time window.
        screen.type(field, StubServer.currentOtp(email))
        screen.tap(button)
        screen.waitForMain(channel = 10)
    }

    @Test
    fun setupShowsTheSecretAndSignsInWithItsCode() {
        login("setup@example.com", "setup-pass-7")
        screen.waitForDestination(R.id.screen2FA)
        assertEquals("setup@example.com", screen.text("authUserEmail"))
        assertEquals("MFRGGZDFMZTWQ2LK", screen.text("authUserSecret"))

        screen.tap("authActionCopySecret")
        // The clipboard is read back and must hold exactly the secret that is shown.
        assertEquals("MFRGGZDFMZTWQ2LK", screen.activity.clipboardManager().lastClipboardText())
        screen.waitForToast(screen.string(R.string.brasarel_2fa_toast_copied_to_clipboard))
        screen.tap("authActionOpenAuthApp")
        assertTrue(screen.lastOutside.toString().startsWith("otpauth://totp/"))
        screen.tap("authActionSwitchToBarcode")
        // After the switch, the barcode view must hold a bitmap drawable.
        assertTrue(screen.view<ImageView>("authBarcode").drawable is BitmapDrawable)

        enterCodes("authOtpCode", "authActionLogin", "setup@example.com")
    }

    @Test
    fun passcodeSignsInWithTheRightCodeOnly() {
        login("passcode@example.com", "passcode-pass-6")
        screen.waitForDestination(R.id.screen2FAVerification)
        enterCodes("verificationPasscode", "verificationActionValidate", "passcode@example.com")
    }
}
