// Stand-in for the consentmanager.net consent SDK (see CmpManager.kt). e_2 is the SDK's own
// (obfuscated) name of its start helper, which the app calls.
package net.consentmanager.sdk

import android.app.Activity
import android.content.Context

/** Starts the consent manager: where its layer shows, and the check at start. */
@Suppress("ClassName")
object e_2 {
    /** Binds the manager to the context its consent layer opens from. */
    fun b(manager: CmpManager, context: Context) {
        manager.context = context
    }

    /**
     * Opens the consent layer when the user has made no choice yet; [onChecked] learns whether it
     * was needed.
     */
    fun a(manager: CmpManager, onChecked: (Boolean) -> Unit) {
        val needed = manager.needsChoice()
        val activity = manager.context as? Activity
        if (needed && activity != null) manager.openConsentLayer(activity)
        onChecked(needed)
    }
}
