/*
 * Hides the soft keyboard through InputMethodManager, using a view's window token.
 */
package io.brasarel.app.utils.android

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Closes the soft keyboard that [view] (by default the focused one) opened. */
fun Activity.hideKeyboard(view: View? = currentFocus) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no view and nothing focused, the decor view's token is used. The 0 means no hide flags.
    imm.hideSoftInputFromWindow((view ?: window.decorView).windowToken, 0)
}
