/*
 * Callers get directions only from the companion's factories, because the constructor and the
 * direction classes are private.
 */
package io.brasarel.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The global actions of the navigation graph main; each screen's Directions forward to these.
 */
class MainDirections private constructor() {
    /**
     * A data class, so equal links give equal directions; the Bundle is rebuilt on each read, with
     * the keys url and title.
     */
    private data class OpenLink(val link: String, val title: String) : NavDirections {
        override val actionId: Int = R.id.open_link

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", link)
                putString("title", title)
            }
    }

    /**
     * One class serves the three auth actions, which differ only by action id; a null deeplink is
     * put as a null string under deeplink.
     */
    private data class OpenAuth(override val actionId: Int, val deeplink: String?) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply { putString("deeplink", deeplink) }
    }

    companion object {
        /**
         * The main action carries no arguments.
         */
        fun globalMain(): NavDirections = ActionOnlyNavDirections(R.id.global_main)

        fun openLink(link: String, title: String): NavDirections = OpenLink(link, title)

        fun openAuthEmail(deeplink: String? = null): NavDirections = OpenAuth(R.id.open_auth_email, deeplink)

        fun openAuthSocial(deeplink: String? = null): NavDirections = OpenAuth(R.id.open_auth_social, deeplink)

        fun openAuthSso(deeplink: String? = null): NavDirections = OpenAuth(R.id.open_auth_sso, deeplink)
    }
}
