/*
 * Builds AlertDialogs on the given context or activity; only showLoading wraps its spinner in a
 * DialogFragment, so the fragment manager recreates it after a configuration change and it must be
 * dismissed through that fragment.
 */
package io.brasarel.app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.brasarel.app.R

/** The app's dialogs. */
object Alerts {

    fun showSimpleMessageDialog(activity: Activity, message: String) {
        // The OK button has no listener; it only closes the dialog.
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun showSimpleMessageDialog(activity: Activity, title: String, message: String) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Resolves the string resource, then uses the one-message overload.
     */
    fun showSimpleMessageDialog(activity: Activity, @StringRes message: Int) =
        showSimpleMessageDialog(activity, activity.getString(message))

    // Sign-in and two-factor screens

    /** A "please wait" dialog with a spinner, made but not shown. */
    fun waiting(context: Context, cancelable: Boolean = false): AlertDialog {
        val spinner = FrameLayout(context).apply {
            // -2 is WRAP_CONTENT on both sides, so the spinner keeps its own size and is centred.
            addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            // The padding is in raw pixels, so its look varies with screen density.
            setPadding(48, 48, 48, 48)
        }
        // Created but not shown; with cancelable false by default, back presses and outside taps
        // do not close it.
        return AlertDialog.Builder(context).setTitle(R.string.brasarel_dialog_wait).setView(spinner)
            .setCancelable(cancelable).create()
    }

    /** Shows the "please wait" dialog; dismiss it when the work is done. */
    fun showWaiting(context: Context, cancelable: Boolean): AlertDialog = waiting(context, cancelable).also { it.show() }

    /** Offers the passcode found on the clipboard; [onAccept] runs when the user pastes it. */
    fun showAddPasscodeFromBuffer(context: Context, onAccept: () -> Unit) {
        // Reads no clipboard itself; only the paste button runs onAccept, while cancel just closes
        // the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.brasarel_2fa_dialog_passcode_in_buffer_title)
            .setMessage(R.string.brasarel_2fa_dialog_passcode_in_buffer_message)
            .setPositiveButton(R.string.brasarel_2fa_dialog_passcode_in_buffer_paste) { _, _ -> onAccept() }
            .setNegativeButton(R.string.brasarel_2fa_dialog_passcode_in_buffer_cancel, null)
            .show()
    }

    /** Tells the user that the organisation requires an app lock for this account. */
    fun showAppLockReqiredDialog(activity: Activity) {
        // The title and text come from string resources and are shown with one OK button.
        showSimpleMessageDialog(
            activity,
            activity.getString(R.string.brasarel_dialog_app_lock_title),
            activity.getString(R.string.brasarel_dialog_app_lock_text)
        )
    }

    // Profiles

    /**
     * Asks a question with two answers, each its title and what it does (with the dialog, which
     * closes).
     */
    fun showConfirmationDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        positive: Pair<Int, (DialogInterface) -> Unit>,
        negative: Pair<Int, (DialogInterface) -> Unit>,
    ) {
        // Each action gets the dialog; AlertDialog closes itself after a button's listener
        // returns.
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positive.first) { dialog, _ -> positive.second(dialog) }
            .setNegativeButton(negative.first) { dialog, _ -> negative.second(dialog) }
            .show()
    }

    /** A spinner over the screen until dismissed. */
    fun showLoading(fragment: Fragment, cancelable: Boolean = true): LoadingDialog =
        LoadingDialog().apply {
            // Set before show, so the dialog is made with it; it is true by default, so back
            // closes the dialog.
            isCancelable = cancelable
            // Each call adds a new dialog under the tag loading in the fragment's child manager;
            // no existing dialog is reused.
            show(fragment.childFragmentManager, "loading")
        }

    /**
     * Needs its public no-argument constructor, which the fragment manager uses to recreate it.
     */
    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val spinner = FrameLayout(requireContext()).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
                setPadding(48, 48, 48, 48)
            }
            // No title, unlike the waiting dialog.
            return AlertDialog.Builder(requireContext()).setView(spinner).create()
        }

        /**
         * Allowing state loss keeps a dismiss that comes after the state is saved from throwing
         * IllegalStateException.
         */
        override fun dismiss() = dismissAllowingStateLoss()
    }
}
