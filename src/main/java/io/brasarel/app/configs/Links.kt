/*
 * Web page addresses for the start screens, held as compile-time constants.
 */
package io.brasarel.app.configs

/** The web pages the start screens link to. */
object Links {
    const val PRIVACY_POLICY = "https://platform.example/privacy"
    const val TERMS_OF_SERVISE = "https://platform.example/terms"
    const val FORGOT_PASSWORD = "https://platform.example/forgot-password"
}
