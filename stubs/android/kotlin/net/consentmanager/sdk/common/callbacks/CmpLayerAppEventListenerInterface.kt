// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): the consent layer's events.
package net.consentmanager.sdk.common.callbacks

import net.consentmanager.sdk.common.CmpError

interface CmpLayerAppEventListenerInterface {
    fun onOpen()
    fun onClose()
    fun onError(error: CmpError, message: String)
}
