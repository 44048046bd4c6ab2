package io.brasarel.navigation

import android.net.Uri
import java.net.URLEncoder

/** What kind of page a link leads to, by its host and path. */
object LinkHelper {
    private fun host(url: String?): String? = url?.let { Uri.parse(it).host?.lowercase()?.removePrefix("www.") }

    fun isYouTube(url: String?): Boolean = host(url).let {
        it == "youtube.com" || it == "m.youtube.com" || it == "youtu.be"
    }

    fun isZoom(url: String?): Boolean = host(url).let { it == "zoom.us" || it?.endsWith(".zoom.us") == true }

    fun isDiscord(url: String?): Boolean = host(url).let {
        it == "discord.gg" || it == "discord.com" || it?.endsWith(".discord.com") == true
    }

    /**
     * Only the path counts, so a query after .pdf still matches.
     */
    fun isPdf(url: String?): Boolean = url?.let { Uri.parse(it).path }?.lowercase()?.endsWith(".pdf") == true
}

/** The text as one URL query value. */
fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
