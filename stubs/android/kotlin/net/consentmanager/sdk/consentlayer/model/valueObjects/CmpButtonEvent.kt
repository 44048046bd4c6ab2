// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): the consent layer's buttons.
package net.consentmanager.sdk.consentlayer.model.valueObjects

enum class CmpButtonEvent { AcceptAll, RejectAll, Save, Close, Unknown }
