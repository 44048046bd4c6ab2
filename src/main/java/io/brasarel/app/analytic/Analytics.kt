/*
 * Writes each event's name and its pretty-printed parameters at info level; buildParams runs on
 * every call.
 */
package io.brasarel.app.analytic

import android.util.Log
import io.brasarel.app.analytic.core.Event
import io.brasarel.sdk.pretty

/**
 * Where the app reports what users do. No analytics service is connected to this build: events
 * go to the log (tag Analytics).
 */
object Analytics {
    fun trackEvent(event: Event) {
        Log.i("Analytics", "${event.name} ${event.buildParams().pretty()}")
    }
}
