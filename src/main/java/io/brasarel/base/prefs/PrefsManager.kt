/*
 * Opens the app's single private preferences file, named "prefs", and exposes it as is.
 */
package io.brasarel.base.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences ("prefs"), where screens keep their choices (a profile's filters). */
class PrefsManager(context: Context) {
    /**
     * Every PrefsManager opens the same file, so two instances read and write the same keys.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
}
