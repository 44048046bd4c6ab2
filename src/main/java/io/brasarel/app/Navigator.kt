/*
 * Starts the activity directly, so ActivityNotFoundException reaches the caller; @Throws declares
 * it for Java callers.
 */
package io.brasarel.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Hands a link or a mail to the app that takes it. Unlike Intents, it lets the caller know when
 * no app does: ActivityNotFoundException.
 */
object Navigator {

    @Throws(ActivityNotFoundException::class)
    fun view(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @Throws(ActivityNotFoundException::class)
    fun sendEmail(activity: Activity, toEmail: String, subject: String = "", body: String = "") {
        // SENDTO with a mailto URI limits the choice to mail apps; the subject and body are always
        // put, and are empty by default.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$toEmail"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(mail)
    }
}
