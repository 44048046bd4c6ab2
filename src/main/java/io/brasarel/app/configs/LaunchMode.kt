/*
 * Chooses the mode by checking in order: the Free auth mode wins, then no free access means Login.
 * For example, free access that is on but not at start gives LoginAndFree.
 */
package io.brasarel.app.configs

/**
 * What the enterprise welcome screen offers, from the auth configuration: the demo account
 * ("free"), signing in, or both, one of them first.
 */
object LaunchMode {
    enum class Mode { Free, Login, LoginAndFree, FreeWithLogin }

    @Suppress("DEPRECATION")
    val mode: Mode
        get() = when {
            Config.authMode is AuthMode.Free -> Mode.Free
            !AuthMode.Enterprise.freeAccess -> Mode.Login
            AuthMode.Enterprise.freeAccessAtStart -> Mode.FreeWithLogin
            else -> Mode.LoginAndFree
        }

    /** Whether new users can sign up (by mail or on the web page). */
    fun isSignUpEnabled(): Boolean = AuthMode.Enterprise.signUp != AuthMode.Enterprise.SingUp.None
}
