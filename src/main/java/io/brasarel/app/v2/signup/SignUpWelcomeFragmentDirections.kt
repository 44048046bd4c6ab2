/*
 * Builds the navigation requests for the welcome screen. Three functions wrap fixed action ids to
 * the start-channel, main and sign-up option screens, which SignUpWelcomeFragment.proceedRegular
 * picks between. globalMain and openLink delegate to MainDirections. The private constructor
 * leaves only the companion functions usable.
 */
package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

class SignUpWelcomeFragmentDirections private constructor() {
    companion object {
        fun actionSignUpWelcomeFragmentToScreenStartChannel(): NavDirections =
                ActionOnlyNavDirections(R.id.action_signUpWelcomeFragment_to_ScreenStartChannel)

        fun actionSignUpWelcomeFragmentToMainFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_signUpWelcomeFragment_to_mainFragment)

        fun actionSignUpWelcomeFragmentToSignOptionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_signUpWelcomeFragment_to_signOptionFragment)

        fun globalMain(): NavDirections = MainDirections.globalMain()

        fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(
                link, title)
    }
}
