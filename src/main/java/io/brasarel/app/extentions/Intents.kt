/*
 * Every action funnels through start, which adds FLAG_ACTIVITY_NEW_TASK and logs a warning,
 * instead of throwing, when no app handles the intent.
 */
package io.brasarel.app.extentions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Hands work to other apps: the browser, the mail app, the phone. Nothing happens when no app takes it.
 */
class Intents(private val context: Context) {

    fun openWebPage(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun openUrl(uri: Uri) = start(Intent(Intent.ACTION_VIEW, uri))

    fun composeEmail(email: String) = start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    fun callTo(phone: String) = start(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    private fun start(intent: Intent) {
        try {
            // NEW_TASK lets a non-activity context, such as the application, start an activity
            // without an exception.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.w("Intents", "no app for $intent", e)
        }
    }
}

/**
 * A new Intents wrapper is made on each access.
 */
val Context.intents: Intents get() = Intents(this)
