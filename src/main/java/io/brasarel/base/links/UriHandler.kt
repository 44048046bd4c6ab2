/*
 * Tries each host handler in a fixed order and, for the first whose hosts match, opens the URL in
 * one of that handler's packages. Its match starts an activity as a side effect and reports
 * whether one started.
 */
package io.brasarel.base.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object UriHandler: IUriHandler {
    /**
     * Order decides which handler gets the first try at a URL.
     */
    val handlers = listOf(
        InstagramUriHandler,
        ThreadsUriHandler,
        TwitterUriHandler,
        FacebookUriHandler,
        LinkedInUriHandler,
        TikTokInUriHandler,
    )

    /**
     * Union of all handler packages: eight entries from the six handlers.
     */
    override val packages: List<String> = handlers.flatMap { it.packages }

    override fun match(context: Context, url: String): Boolean {

        handlers.forEach {

            if (it.match(context, url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Each package is tried in order. setPackage restricts the intent to that app, and
                // an ActivityNotFoundException moves on to the next package and then the next
                // handler.
                it.packages.forEach { pack ->
                    intent.setPackage(pack)
                    try {
                        context.startActivity(intent)
                        // Returns from match itself, since forEach is inline.
                        return true
                    } catch (_: ActivityNotFoundException) {}
                }

            }
        }

        // Reached when no host matched or no listed package could take the intent, so no activity
        // was started.
        return false
    }
}
