/*
 * Handles the welcome screen's start action by choosing, through a build-time flag, between an
 * immediate demo sign-in and the SSO sign-in flow.
 */
package io.brasarel.app.ui.auth.welcome

import android.app.Application
import io.brasarel.app.BuildConfig
import io.brasarel.app.ui.auth.common.BaseAuthViewModel
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import kotlinx.coroutines.Job

class WelcomeViewModel(application: Application) : BaseAuthViewModel<Unit>(application) {
    private fun signInDemo(): Job = runAsyncWithProgress { processSignIn(SignInOld.Method.Demo("demo_user@demo.example", "DEMO_PASSWORD")) }

    fun getStarted() {
        // The flag is fixed at build time, so each build only ever takes one of these two paths.
        if (BuildConfig.AUTH_FREE_AT_START) signInDemo() else navigate(Deeplinks.SSO.openSSOSignIn())
    }
}
