package io.brasarel.app.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The app's dialogs. */
object Alerts {

    fun showSimpleMessageDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun showSimpleMessageDialog(activity: Activity, title: String, message: String) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun showSimpleMessageDialog(activity: Activity, @StringRes message: Int) =
        showSimpleMessageDialog(activity, activity.getString(message))

    /** A spinner over the screen until dismissed. */
    fun showLoading(fragment: Fragment, cancelable: Boolean = true): LoadingDialog =
        LoadingDialog().apply {
            isCancelable = cancelable
            show(fragment.childFragmentManager, "loading")
        }

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val spinner = FrameLayout(requireContext()).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
                setPadding(48, 48, 48, 48)
            }
            return AlertDialog.Builder(requireContext()).setView(spinner).create()
        }

        override fun dismiss() = dismissAllowingStateLoss()
    }
}
