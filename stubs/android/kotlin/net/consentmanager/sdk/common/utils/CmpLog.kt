// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt): its log, on Android's Log.
package net.consentmanager.sdk.common.utils

import android.util.Log

object CmpLog {
    fun d(message: String) {
        Log.d("CMP", message)
    }

    fun e(message: String) {
        Log.e("CMP", message)
    }
}
