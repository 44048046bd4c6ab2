package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

/**
 * The password step's actions; the global ones forward to MainDirections.
 */
class PasswordConfirmationFragmentDirections private constructor() {
    companion object {
        fun openChannelsList(): NavDirections = ActionOnlyNavDirections(R.id.openChannelsList)

        fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)

        fun globalMain(): NavDirections = MainDirections.globalMain()

        fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(link, title)
    }
}
