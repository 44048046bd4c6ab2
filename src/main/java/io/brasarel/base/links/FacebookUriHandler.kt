/*
 * Recognises URLs whose host is in a fixed set and names the app packages that may open them.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object FacebookUriHandler: IUriHandler {
    /**
     * UriHandler tries these two packages in list order and stops at the first one that launches.
     */
    override val packages = listOf("com.facebook.orca", "com.facebook.katana")

    private val hosts = setOf(
        "facebook.com",
        "fb.audio",
        "fb.com",
        "fb.gg",
        "fb.me",
        "fb.watch",
        "free.facebook.com",
        "m.alpha.facebook.com",
        "m.beta.facebook.com",
        "m.facebook.com",
        "m.fb.watch",
        "m.fbwat.ch",
        "m.me",
        "m.prod.facebook.com",
        "mbasic.alpha.facebook.com",
        "mbasic.beta.facebook.com",
        "mbasic.facebook.com",
        "mbasic.prod.facebook.com",
        "mobile.facebook.com",
        "mtouch.facebook.com",
        "p.facebook.com",
        "touch.facebook.com",
        "web.facebook.com",
        "www.alpha.facebook.com",
        "www.beta.facebook.com",
        "www.facebook.com",
        "www.fb.audio",
        "www.fb.gg",
        "www.fb.me",
        "www.fb.watch",
        "www.fbwat.ch",
        "www.m.me",
        "www.prod.facebook.com",
        "x.facebook.com",
    )

    /**
     * The host must equal a set entry exactly. A host with an extra subdomain or different letter
     * case returns false, and a URL with no host, such as a relative path, returns false before
     * the lookup.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }

}
