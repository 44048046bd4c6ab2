/*
 * Works like the Facebook helper, with the provider google: a token or any thrown exception comes
 * back as a GTokenResult.
 */
package io.brasarel.app

import androidx.fragment.app.Fragment
import io.brasarel.stubs.signin.SocialSignIn
import kotlinx.coroutines.CancellationException

/**
 * Google sign-in: the access token of the person's Google account, for the platform to sign the
 * person in with.
 */
object GoogleSignUpHelper {
    sealed class GTokenResult {
        data class Success(val token: String) : GTokenResult()
        data class Failure(val reason: Throwable) : GTokenResult()
    }

    suspend fun launchGoogleSignUp(fragment: Fragment): GTokenResult = try {
        // requireActivity runs inside the try, so a detached fragment's IllegalStateException also
        // becomes a Failure.
        GTokenResult.Success(SocialSignIn.signIn(fragment.requireActivity(), "google"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GTokenResult.Failure(e)
    }
}
