/*
 * Matches URLs by exact host against a fixed set and names two packages that may open them.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object TikTokInUriHandler: IUriHandler {
    /**
     * UriHandler tries these packages in this order, moving to the second only if the first cannot
     * take the intent.
     */
    override val packages = listOf("com.zhiliaoapp.musically", "com.ss.android.ugc.trill")

    private val hosts = setOf(
        "app-va.tiktokv.com",
        "link.e.tiktok.com",
        "m.tiktok.com",
        "oec-api.tiktokv.com",
        "shop-id.tokopedia.com",
        "shop-my.tiktok.com",
        "shop-ph.tiktok.com",
        "shop-sg.tiktok.com",
        "shop-th.tiktok.com",
        "shop-uk.tiktokw.eu",
        "shop-vn.tiktok.com",
        "shop.tiktok.com",
        "t.tiktok.com",
        "tiktok.me",
        "us.tiktok.com",
        "vm.tiktok.com",
        "vt.tiktok.com",
        "vt.tokopedia.com",
        "www.tiktok.com",
        "www.tiktokv.com",
        "www.tt.fun",
        "www.tt.inc",
        "www.tt.site",
    )

    /**
     * A null host returns false, and otherwise the host must equal an entry exactly.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }
}
