/*
 * Sealed base type for the events this sign-in screen's handleEvent receives.
 */
package io.brasarel.app.ui.auth.email

sealed class EmailSignInEvents
