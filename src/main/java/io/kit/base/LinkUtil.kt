/*
 * Turns emails, web links and phone numbers in a TextView into clickable spans and routes taps
 * through the navigation graph. applyAll linkifies in a fixed order, then installs a movement
 * method whose click handler is navigate. navigate picks a destination by the link's form: user
 * profile, app deep link, app link, other web link, or none, returning false when it does not
 * handle the url.
 */
package io.kit.base

import android.net.Uri
import android.text.util.Linkify
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import io.brasarel.navigation.Deeplinks
import io.brasarel.navigation.encode
import java.util.regex.Pattern

object LinkUtil {
    private val URL_PATTERN =
        Pattern.compile("""https?://(www\.)?[-a-zA-Z0-9@:%._+~#=]{1,256}\.[a-zA-Z0-9()]{1,6}\b([-a-zA-Z0-9()@:%_+.~#?&//=]*)""")
    /**
     * Matches at least seven digits in a row, optionally led by +, 00 or up to two 1–2 digit
     * groups and followed by a 2–3 digit group, as in +49 30 1234567.
     */
    private val PHONE_PATTERNS = Pattern.compile("(\\+|\\b|00)(\\d{1,2}[- ])?(\\d{1,2}[- ])?\\d{7,}( \\d{2,3})?\\b")

    fun applyAll(source: TextView) {
        applyEmails(source)
        applyLinks(source)
        applyPhones(source)
        source.movementMethod = NoLongClickMovementMethod().apply {
            onLinkClickListener = this@LinkUtil::navigate
        }
    }

    private fun navToUrl(view: View, url: String): Boolean {
        val uri = Uri.parse(url)
        view.findNavController().navigate(uri)
        return true
    }

    fun navigate(source: View, url: String, allowShare: Boolean = false): Boolean {
        Log.d("LinkUtil", "click: $url")
        if (url.startsWith("user://")) {
            // A non-numeric id yields false, so the click counts as unhandled.
            val userId = url.removePrefix("user://").toLongOrNull() ?: return false
            source.findNavController().navigate(Deeplinks.Users.Profile(userId))
        } else if (DeeplinkHandler.isNavLink(url)) {
            return navToUrl(source, url)
        } else if (DeeplinkHandler.isShortDeepLink(url)) {
            return navToUrl(source, url)
        } else if (DeeplinkHandler.isFullDeepLink(url)) {
            return navToUrl(source, url)
        } else if (DeeplinkHandler.isAppLink(url)) {
            // The url is percent-encoded into a query parameter, so its own ? and & stay inside
            // that parameter.
            val path = "nav://app-links?url=${encode(url)}"
            val uri = Uri.parse(path)
            source.findNavController().navigate(uri)
            return true
        } else if (url.startsWith("http://") or url.startsWith("https://")) {
            // Encoded as above, so the link's own query and fragment stay in the url parameter.
            val path = "nav://open-link?url=${encode(url)}&allowShare=$allowShare"
            val uri = Uri.parse(path)
            source.findNavController().navigate(uri)
            return true
        } else {
            return false
        }

        return true
    }

    fun applyEmails(source: TextView) {
        Linkify.addLinks(source, Patterns.EMAIL_ADDRESS, "mailto:")
    }

    fun applyLinks(source: TextView) {
        Linkify.addLinks(source, URL_PATTERN, null, null) { _, s ->
            when {
                s.startsWith("http") -> s
                else -> "https://$s"
            }
        }
    }

    fun applyPhones(source: TextView) {
        Linkify.addLinks(source, PHONE_PATTERNS, "tel:")
    }
}
