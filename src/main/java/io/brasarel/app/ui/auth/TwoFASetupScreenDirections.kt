/*
 * Lists where the two-factor setup screen can navigate. One action goes to the start-channel
 * screen and one opens main. Two further actions, globalMain and openLink, return the same
 * directions as MainDirections.
 */
package io.brasarel.app.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

class TwoFASetupScreenDirections private constructor() {
    companion object {
        public fun actionScreen2FAToScreenStartChannel(): NavDirections =
                ActionOnlyNavDirections(R.id.action_screen2FA_to_ScreenStartChannel)

        public fun globalMain(): NavDirections = MainDirections.globalMain()

        /**
         * The link and title are passed unchanged to MainDirections.openLink.
         */
        public fun openLink(link: String, title: String): NavDirections =
                MainDirections.openLink(link, title)

        public fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)
    }
}
