package io.brasarel.app.ui.auth

import java.io.Serializable

/**
 * What the two-factor setup screen needs: the credentials to sign in with once the code is set
 * up, and the account's new second factor (its secret, the QR code image and the otpauth link).
 */
data class TwoFAData(
    val email: String,
    val password: String,
    val secret: String,
    val barcode: ByteArray,
    val optLink: String
) : Serializable
