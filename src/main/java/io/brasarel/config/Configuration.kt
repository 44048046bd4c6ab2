/*
 * Declares the app's settings in sections, such as app version, auth mode, abuse reporting, deep
 * link domains and the API host. Sections with no members still have a type of their own. A
 * feature switch that is fixed when the code is compiled sits beside them.
 */
package io.brasarel.config

/**
 * The app's configuration, one section per concern. ConfigurationImpl wires each section to an
 * object of the app; Koin hands the same instance to whoever injects a Configuration.
 */
interface Configuration {
    val app: App
    val chat: Chat
    val auth: Auth
    val abuseReports: AbuseReports
    val inAppReview: InAppReview
    val profile: Profile
    val deepLinks: DeepLinks
    val userAgent: String
    val web: Web
    val api: ApiConfiguration

    interface App {
        val version: String
    }

    interface Chat

    interface Auth {
        /**
         * One of Enterprise, SSO, Regular or Free.
         */
        val mode: Mode

        enum class Mode { Enterprise, SSO, Regular, Free }
    }

    interface AbuseReports {
        val host: String
        /**
         * Gives whether abuse reporting is available at all. host is where it is sent.
         */
        val isEnabled: Boolean
    }

    interface InAppReview

    interface Profile

    interface DeepLinks {
        /**
         * Deep links come in a short-domain form and a full-domain form.
         */
        val shortDomain: String
        val fullDomain: String
    }

    interface Web

    interface ApiConfiguration {
        val host: String
    }

    /**
     * Features this build offers. Adding content from the feed leads to the post editor, which
     * this build does not hold.
     */
    object Features {
        /**
         * A const, so the compiler can drop the code behind any check on it. Setting it to true
         * requires an implementation of EditorDirections.
         */
        const val withFeedAdd: Boolean = false
    }
}
