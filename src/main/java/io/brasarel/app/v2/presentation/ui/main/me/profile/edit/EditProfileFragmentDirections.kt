/*
 * Exposes the app-wide navigation actions under this screen's own name. Each function passes its
 * arguments unchanged to MainDirections, and the private constructor leaves only the companion
 * functions usable.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections

class EditProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Omitting deeplink passes null.
         */
        fun openAuthEmail(deeplink: String? = null): NavDirections = MainDirections.openAuthEmail(deeplink)

        fun openAuthSocial(deeplink: String? = null): NavDirections = MainDirections.openAuthSocial(deeplink)

        fun openAuthSso(deeplink: String? = null): NavDirections = MainDirections.openAuthSso(deeplink)

        fun globalMain(): NavDirections = MainDirections.globalMain()

        fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(link, title)
    }
}
