/*
 * Runs OIDC single sign-on in two steps: signInWithSSO loads the configuration, keeps a client
 * built from it and posts that client's authorization intent, and handleOIDCResult later exchanges
 * the returned request for tokens with the same client and signs in. The client exists only in
 * this view model, so signInWithSSO must succeed first, or the result gets a failure toast.
 */
package io.brasarel.app.ui.auth.sso

import android.app.Application
import androidx.lifecycle.viewModelScope
import io.brasarel.app.ui.auth.common.BaseAuthViewModel
import io.brasarel.auth.oidc.GetOIDCConfigurationUseCase
import io.brasarel.auth.oidc.OIDCClient
import io.brasarel.auth.oidc.OIDCTokenRequest
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SSOSignInViewModel(application: Application) : BaseAuthViewModel<SSOSignInEvents>(
    application
) {

    /**
     * Set only by signInWithSSO; stays null if the configuration never loaded.
     */
    private var client: OIDCClient? = null

    private val getOIDCConfiguration: GetOIDCConfigurationUseCase by inject()

    fun handleOIDCResult(request: OIDCTokenRequest?) = runAsyncWithProgress {
        if (client == null) {
            showToast("Failed to auth with sso")
            return@runAsyncWithProgress
        }
        // A null request or a null token result skips the let block and reaches the failure toast.
        request
            ?.requestToken(client!!)
            ?.let {
                val method = SignInOld.Method.OIDC(it.accessToken, it.idToken, it.issuer)
                processSignIn(method)
                // Returning here stops the failure toast from showing after a sign-in.
                return@runAsyncWithProgress
            }
        showToast("Failed to auth with sso")
    }

    fun signInDemo() = runAsyncWithProgress {
        processSignIn(
            SignInOld.Method.Demo("demo_user@company.example", "DEMO_PASSWORD")
        )
    }

    fun signInWithSSO() = viewModelScope.launch {
        val configuration = getOIDCConfiguration().getOrNull()
        if (configuration == null) {
            showToast("Failed to fetch configuration")
            return@launch
        }
        client = OIDCClient(context, configuration)
        val authIntent = client!!.makeAuthIntent("com.example.app://login-callback")
        postEvent(SSOSignInEvents.SignIn(authIntent))
    }

    fun singInWithCredentials() = viewModelScope.launch {
        navigate(Deeplinks.SSO.openSSOEmailIn())
    }

}
