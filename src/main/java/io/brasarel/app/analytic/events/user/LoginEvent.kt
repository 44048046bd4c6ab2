/*
 * Stores the user id as a string and the demo flag as a Boolean under is_social, once, at
 * construction.
 */
package io.brasarel.app.analytic.events.user

import android.os.Bundle
import androidx.core.os.bundleOf
import io.brasarel.app.analytic.core.Event

/** A completed sign-in; the flag is true for the demo account and false otherwise. */
class LoginEvent(id: Long, isDemo: Boolean) : Event("login") {
    private val properties = bundleOf("user_id" to id.toString(), "is_social" to isDemo)

    override fun buildParams(): Bundle = properties
}
