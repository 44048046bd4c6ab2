/*
 * Classifies URLs by parsing them with Uri. Nav links are recognised by their scheme. App links
 * are recognised by comparing the host of an http or https URL with the short and full deep-link
 * domains, which are read from the Koin Configuration on every call.
 */
package io.kit.base

import android.net.Uri
import io.brasarel.config.Configuration
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Tells the app's own links apart from other links. */
object DeeplinkHandler : KoinComponent {
    /** A web link to the app's own domains (Configuration.deepLinks), which the app opens itself. */
    fun isAppLink(url: String?): Boolean = isShortDeepLink(url) || isFullDeepLink(url)

    /** A link of the app's own navigation (nav://…). */
    fun isNavLink(url: String?): Boolean = url?.let(Uri::parse)?.scheme == "nav"

    /** A short deep link: a web link to the short deep-link domain (Configuration.deepLinks). */
    fun isShortDeepLink(url: String?): Boolean = webHost(url) == get<Configuration>().deepLinks.shortDomain

    /** A full deep link: a web link to the full deep-link domain (Configuration.deepLinks). */
    fun isFullDeepLink(url: String?): Boolean = webHost(url) == get<Configuration>().deepLinks.fullDomain

    /**
     * Null input or a non-web scheme gives a null host; for example, an ftp URL to the short
     * domain is not an app link.
     */
    private fun webHost(url: String?): String? =
        url?.let(Uri::parse)?.takeIf { it.scheme == "http" || it.scheme == "https" }?.host
}
