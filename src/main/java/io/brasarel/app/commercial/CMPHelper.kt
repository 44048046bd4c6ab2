/*
 * Creates one consent-manager session for the app and starts the Google ads setup once consent
 * exists. The constructor fills in the CmpConfig settings, builds the CmpManager from them,
 * registers the listeners and checks consent at once. The button callback repeats that check after
 * each press in the consent layer. The instance lives in a companion field, so getInstance must
 * run before check or openConsent can be reached, and they all act on that one manager.
 */
package io.brasarel.app.commercial

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent
import net.consentmanager.sdk.e_2

class CMPHelper private constructor(val context: Context) {
    /**
     * Assigned in init, so every method reached through an instance sees it set.
     */
    private lateinit var cmpManager: CmpManager

    init {
        CmpConfig.apply {
            id = "YOUR_CMP_ID"
            domain = "delivery.consentmanager.net"
            appName = "sampleapp Android"
            language = "EN"
        }.also {
            cmpManager = CmpManager.createInstance(context, it)
            cmpManager.apply {
                e_2.b(this, context)
                addEventListeners(
                    { Log.d(TAG, "openListener") },
                    { Log.d(TAG, "closeListener") },
                    { Log.d(TAG, "cmpNotOpenedCallback") },
                    { type: CmpError, message: String ->
                        Log.d(
                            TAG,
                            "onErrorCallback($type,$message)"
                        )
                    },
                    {
                        onButtonClickedCallback(it)
                    },
                    { consentMap ->
                        Log.d(
                            TAG,
                            "googleConsentModeListener($consentMap)"
                        )
                    },
                )
                Log.d(TAG, "cmpManager.hasConsent() = ${cmpManager.hasConsent()}")
                // When consent is already present at creation, ads start here without waiting for
                // a button press.
                if(cmpManager.hasConsent()) {
                    GoogleAdsHelper.init(context)
                }
            }
        }

    }

    /**
     * Runs for every consent-layer button, but ads start only if consent holds afterwards, so a
     * rejection leaves GoogleAdsHelper untouched.
     */
    private fun onButtonClickedCallback(event: CmpButtonEvent) {
        Log.d(TAG, "onButtonClickedCallback($event, ${cmpManager.hasConsent()})")
        if(cmpManager.hasConsent()) {
            GoogleAdsHelper.init(context)
        }
    }

    fun check(context: Context) {
        Log.d(TAG, "check")
        e_2.a(cmpManager, {})
    }

    fun openConsent(activity: Activity) {
        cmpManager.openConsentLayer(activity)
    }

    companion object {
        private const val TAG = "CMPHelper"

        @SuppressLint("StaticFieldLeak")
        private var helper: CMPHelper? = null

        /**
         * The first caller's Activity becomes the stored context; later calls return that same
         * instance and ignore their argument.
         */
        fun getInstance(context: Activity) =
            helper ?: CMPHelper(context).also { helper = it }
    }
}
