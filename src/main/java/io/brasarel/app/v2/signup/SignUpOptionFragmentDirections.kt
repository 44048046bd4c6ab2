/*
 * Builds the navigation requests for the sign-up option screen. Four functions wrap a fixed action
 * id with no arguments. globalMain and openLink delegate to MainDirections, so app-wide actions
 * are defined in one place.
 */
package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

/**
 * The private constructor leaves the companion functions as the only entry point. Each result is
 * meant for a NavController.
 */
class SignUpOptionFragmentDirections private constructor() {
    companion object {
        fun openChannelsList(): NavDirections = ActionOnlyNavDirections(R.id.openChannelsList)
        
        fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)
        
        fun globalMain(): NavDirections = MainDirections.globalMain()
        
        fun openLink(
            link: String,
            title: String
        ): NavDirections = MainDirections.openLink(link, title)
        
        fun openRegistration(): NavDirections = ActionOnlyNavDirections(R.id.openRegistration)
        
        fun openSignInWithEmail(): NavDirections = ActionOnlyNavDirections(R.id.openSignInWithEmail)
    }
}
