/*
 * Exposes the welcome screen's navigation directions as static factories. Two of them forward to
 * shared global actions in MainDirections, and three wrap local action ids that take no arguments.
 * The private constructor stops the class from being instantiated.
 */
package io.brasarel.app.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

class WelcomeScreenDirections private constructor() {
    companion object {
        fun globalMain(): NavDirections = MainDirections.globalMain()

        fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(link, title)

        fun openMain(): NavDirections =
            ActionOnlyNavDirections(R.id.openMain)

        fun NavigateWelcomeToChannels(): NavDirections =
            ActionOnlyNavDirections(R.id.NavigateWelcomeToChannels)

        fun NavigateWelcomeToLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.NavigateWelcomeToLogin)
    }
}
