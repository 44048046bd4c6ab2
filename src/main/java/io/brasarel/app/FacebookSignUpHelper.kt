/*
 * Runs Facebook sign-in through SocialSignIn on the fragment's activity and folds the token, or
 * any failure, into FBResult, so callers branch on the result instead of catching exceptions.
 */
package io.brasarel.app

import android.content.Intent
import androidx.fragment.app.Fragment
import io.brasarel.stubs.signin.SocialSignIn
import kotlinx.coroutines.CancellationException

/**
 * Facebook sign-in: the access token of the person's Facebook account, for the platform to sign
 * the person in with.
 */
object FacebookSignUpHelper {
    sealed class FBResult {
        data class Success(val token: String) : FBResult()
        data class Error(val reason: Throwable) : FBResult()
    }

    suspend fun launchFacebookSignUp(fragment: Fragment): FBResult = try {
        FBResult.Success(SocialSignIn.signIn(fragment.requireActivity(), "facebook"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        FBResult.Error(e)
    }

    /** The sign-in runs in a dialog, so no activity result belongs to it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
