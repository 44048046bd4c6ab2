/*
 * Shows short toasts from a Context or a Fragment, taking either a string resource or plain text.
 * The Fragment versions use requireContext, which throws when the fragment is not attached.
 */
package io.kit.base.extentions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Context.toast(@StringRes message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Fragment.toast(@StringRes message: Int) = requireContext().toast(message)

fun Fragment.toast(message: String) = requireContext().toast(message)
