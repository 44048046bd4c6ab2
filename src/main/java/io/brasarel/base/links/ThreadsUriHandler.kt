/*
 * Host-set matcher whose set holds one host, so only URLs with exactly that host match.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object ThreadsUriHandler: IUriHandler {
    override val packages = listOf("com.instagram.barcelona")

    private val hosts = setOf(
        "www.threads.net",
    )

    /**
     * Any other host, including one without the www prefix, returns false.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }
}
