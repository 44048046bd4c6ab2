package io.kit.base.extentions

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a short snackbar over the screen's view. */
fun Fragment.snack(message: String) = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
