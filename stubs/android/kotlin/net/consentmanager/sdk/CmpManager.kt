// Stand-in for the consentmanager.net consent SDK, which this build cannot have: only the members
// the app calls. Its consent layer is a plain dialog (accept all / reject all); the choice is kept
// in the app's shared preferences "cmp-stand-in" (key "consent": "accepted" or "rejected"), and
// hasConsent() is true once the user accepted.
package net.consentmanager.sdk

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/** The consent manager of the app: the user's choice and the consent layer that asks for it. */
class CmpManager private constructor(context: Context, val config: CmpConfig) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    internal var context: Context = context

    private var onOpen: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var onNotOpened: () -> Unit = {}
    private var onError: (CmpError, String) -> Unit = { _, _ -> }
    private var onButton: (CmpButtonEvent) -> Unit = {}
    private var onGoogleConsent: (Map<String, String>) -> Unit = {}

    fun addEventListeners(
        openListener: () -> Unit,
        closeListener: () -> Unit,
        cmpNotOpenedCallback: () -> Unit,
        onErrorCallback: (CmpError, String) -> Unit,
        onButtonClickedCallback: (CmpButtonEvent) -> Unit,
        googleConsentModeListener: (Map<String, String>) -> Unit,
    ) {
        onOpen = openListener
        onClose = closeListener
        onNotOpened = cmpNotOpenedCallback
        onError = onErrorCallback
        onButton = onButtonClickedCallback
        onGoogleConsent = googleConsentModeListener
    }

    /** True when the user accepted in the consent layer. */
    fun hasConsent(): Boolean = prefs.getString(KEY, null) == ACCEPTED

    /** True when the user has made no choice yet. */
    internal fun needsChoice(): Boolean = prefs.getString(KEY, null) == null

    /** Shows the consent layer over the activity. */
    fun openConsentLayer(activity: Activity) {
        if (activity.isFinishing) {
            onError(CmpError.ConsentLayerError, "activity is finishing")
            onNotOpened()
            return
        }
        // This stub shows a local two-button dialog that ignores the config's id, domain and
        // language, while the SDK loads its consent layer for that CMP id from the consent server,
        // with purposes and vendors to choose.
        AlertDialog.Builder(activity)
            .setTitle("Privacy settings")
            .setMessage("We and our partners use cookies and similar technologies for ads. (${config.appName})")
            .setPositiveButton("Accept all") { _, _ -> choose(ACCEPTED, CmpButtonEvent.AcceptAll) }
            .setNegativeButton("Reject all") { _, _ -> choose(REJECTED, CmpButtonEvent.RejectAll) }
            .setOnDismissListener { onClose() }
            .show()
        onOpen()
    }

    private fun choose(value: String, event: CmpButtonEvent) {
        prefs.edit().putString(KEY, value).apply()
        val granted = if (value == ACCEPTED) "granted" else "denied"
        onGoogleConsent(mapOf("ad_storage" to granted, "analytics_storage" to granted))
        onButton(event)
    }

    companion object {
        private const val PREFS = "cmp-stand-in"
        private const val KEY = "consent"
        private const val ACCEPTED = "accepted"
        private const val REJECTED = "rejected"

        fun createInstance(context: Context, config: CmpConfig): CmpManager = CmpManager(context, config)
    }
}
