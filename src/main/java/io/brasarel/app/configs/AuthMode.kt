/*
 * Groups authentication settings by mode and derives most values from BuildConfig flags, so each
 * build variant picks its own sign-up and sign-in behavior. Free and Regular reuse Enterprise's
 * login constants, and SSO carries no settings of its own.
 */
package io.brasarel.app.configs

import io.brasarel.app.BuildConfig

/**
 * Different types of Authentication
 */
sealed class AuthMode {


    /**
     * The sign-up mode is chosen by the AUTH_BY_EMAIL and AUTH_BY_URL build flags
     */
    object Enterprise : AuthMode() {

        /**
         * Email takes precedence over Url. Both flags true gives Email, only AUTH_BY_URL gives
         * Url, and neither gives None.
         */
        val signUp: SingUp = when {
            BuildConfig.AUTH_BY_EMAIL -> SingUp.Email
            BuildConfig.AUTH_BY_URL -> SingUp.Url
            else -> SingUp.None
        }
        /**
         * True exactly when signUp is not None.
         */
        val register = BuildConfig.AUTH_BY_URL || BuildConfig.AUTH_BY_EMAIL
        const val login = "demo_user@demo.example"
        const val pass = "<PASSWORD>"

        val freeAccess: Boolean get() = BuildConfig.AUTH_FREE_ENABLED
        val freeAccessAtStart: Boolean get() = BuildConfig.AUTH_FREE_AT_START

        sealed class SingUp {

            object None : SingUp()

            object Email : SingUp() {
                const val email = ""
                const val subject = ""
                const val body = ""
            }

            object Url : SingUp() {
                const val url = ""
            }
        }
    }

    object Free : AuthMode() {
        /**
         * A const may reference another const, so these are compile-time copies of Enterprise's
         * values.
         */
        const val login = Enterprise.login
        const val pass = Enterprise.pass
    }

    object Regular : AuthMode() {
        const val login = Enterprise.login
        const val pass = Enterprise.pass
        /**
         * Each social sign-in option is switched on per build by its own flag.
         */
        val googleSignIn = BuildConfig.AUTH_GOOGLE
        val facebookSignIn = BuildConfig.AUTH_FACEBOOK

        val freeAccess: Boolean get() = BuildConfig.AUTH_FREE_ENABLED
        val freeAccessAtStart: Boolean get() = BuildConfig.AUTH_FREE_AT_START
    }

    object SSO : AuthMode()

}
