package io.kit.base

import android.net.Uri
import io.brasarel.config.Configuration
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Tells the app's own links apart from other links. */
object DeeplinkHandler : KoinComponent {
    /** A web link to the app's own domains (Configuration.deepLinks), which the app opens itself. */
    fun isAppLink(url: String?): Boolean {
        val uri = url?.let(Uri::parse) ?: return false
        if (uri.scheme != "http" && uri.scheme != "https") return false
        val links = get<Configuration>().deepLinks
        return uri.host == links.fullDomain || uri.host == links.shortDomain
    }
}
