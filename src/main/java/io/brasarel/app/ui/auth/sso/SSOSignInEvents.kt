/*
 * Carries the Intent the sign-in screen must launch for OIDC login.
 */
package io.brasarel.app.ui.auth.sso

import android.content.Intent

sealed class SSOSignInEvents {

    class SignIn(val intent: Intent) : SSOSignInEvents()
}
