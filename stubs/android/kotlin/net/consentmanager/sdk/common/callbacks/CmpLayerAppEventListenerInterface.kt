// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): the consent layer's events.
package net.consentmanager.sdk.common.callbacks

interface CmpLayerAppEventListenerInterface
