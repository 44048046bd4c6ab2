/*
 * Logs at error level with the stack trace, using the simple class name of source as the tag.
 */
package io.brasarel.app.core

import android.util.Log

/** Where the screens report failures they handled: the log, tagged with the reporting class. */
object AppLogger {
    fun logException(source: Any, e: Throwable) {
        Log.e(source.javaClass.simpleName, e.message, e)
    }
}
