/*
 * Matches URLs by exact host against a fixed set and names one package to open them.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object TwitterUriHandler: IUriHandler {
    override val packages = listOf("com.twitter.android")

    private val hosts = setOf(
        "mobile.twitter.com",
        "mobile.x.com",
        "twitter.app.link",
        "twitter.com",
        "www.twitter.com",
        "www.x.com",
        "x.app.link",
        "x.com",
    )

    /**
     * Hosts outside the set, or hostless URLs, give false.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }
}
