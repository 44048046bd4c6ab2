/*
 * Holds the support contact address as a compile-time constant.
 */
package io.brasarel.app.configs

/** Where users write to. */
object Emails {
    const val contactUs = "support@company.example"
}
