/*
 * Host-set matcher with a single target package, built the same way as the other handlers.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object InstagramUriHandler: IUriHandler {
    override val packages = listOf("com.instagram.android")

    private val hosts = setOf(
        "about.instagram.com",
        "aistudio.instagram.com",
        "applink.instagram.com",
        "familycenter.instagram.com",
        "help.instagram.com",
        "help.instagram.com",
        "ig.me",
        "instagram.com",
        "privacycenter.instagram.com",
        "www.instagram.com",
    )

    /**
     * Returns true only when the parsed host equals a set entry; a null host from a hostless URL
     * returns false.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }
}
