// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): the app's consent settings.
package net.consentmanager.sdk.consentlayer.model

object CmpConfig {
    var id: String = ""
    var domain: String = ""
    var appName: String = ""
    var language: String = ""
}
