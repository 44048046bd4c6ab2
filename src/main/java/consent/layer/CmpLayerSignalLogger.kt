/*
 * Three static handlers write consent layer signals to CmpLog, with open and close at debug level
 * and errors at error level.
 */
package consent.layer

import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.common.utils.CmpLog

// Default handlers for consent layer events; they only log.
object CmpLayerSignalLogger {
    @JvmStatic
    fun logOpenSignal(listener: CmpLayerAppEventListenerInterface) {
        CmpLog.d("open Signal")
    }

    @JvmStatic
    fun logCloseSignal(listener: CmpLayerAppEventListenerInterface) {
        CmpLog.d("Close Signal")
    }

    @JvmStatic
    fun logError(listener: CmpLayerAppEventListenerInterface, error: CmpError, message: String) {
        CmpLog.e("Error occurred: $error")
    }
}
