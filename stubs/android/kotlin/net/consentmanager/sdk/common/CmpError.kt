// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): its error kinds.
package net.consentmanager.sdk.common

enum class CmpError { NetworkError, TimeoutError, ConsentReadWriteError, ConsentLayerError }
