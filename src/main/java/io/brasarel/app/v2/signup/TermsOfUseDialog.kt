/*
 * Turns the terms dialog into a suspending call. It resumes with Success only on agree; disagree
 * or cancelling the dialog both give Failure.
 */
package io.brasarel.app.v2.signup

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import io.brasarel.app.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the user to accept the Terms of Service and the Privacy Policy before an account is made.
 */
object TermsOfUseDialog {
    enum class Result { Success, Failure }

    suspend fun launch(activity: Activity): Result = suspendCancellableCoroutine { continuation ->
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.label_terms_of_service)
            .setMessage(R.string.tos_and_pp_with_dialog_text)
            .setPositiveButton(R.string.agree) { _, _ -> continuation.resume(Result.Success) }
            .setNegativeButton(R.string.disagree) { _, _ -> continuation.resume(Result.Failure) }
            .setOnCancelListener { continuation.resume(Result.Failure) }
            .show()
        // If the waiting coroutine is cancelled, the dialog is dismissed so it does not outlive
        // the caller; a plain dismiss does not fire the cancel listener.
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
}
