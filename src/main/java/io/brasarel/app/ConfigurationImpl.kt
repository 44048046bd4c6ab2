package io.brasarel.app

import io.brasarel.config.Configuration

/**
 * Single wiring point for configuration: each section points to an object in this package, and api
 * is built inline.
 */
object ConfigurationImpl : Configuration {
    override val app: Configuration.App = AppIml
    override val chat: Configuration.Chat = io.brasarel.app.Chat
    override val auth: Configuration.Auth = io.brasarel.app.Auth
    override val abuseReports: Configuration.AbuseReports = io.brasarel.app.AbuseReports
    override val inAppReview: Configuration.InAppReview = io.brasarel.app.InAppReview
    override val profile: Configuration.Profile = io.brasarel.app.Profile
    override val deepLinks: Configuration.DeepLinks = DeepLinksImpl
    override val userAgent: String = ""
    override val web: Configuration.Web = io.brasarel.app.Web

    /**
     * Host is given with scheme and no trailing slash. The system property brasarel.api.host
     * points a run at another server, such as the stand-in on this machine.
     */
    override val api: Configuration.ApiConfiguration = object : Configuration.ApiConfiguration {
        override val host: String get() = System.getProperty("brasarel.api.host", "https://platform.example")
    }
}
