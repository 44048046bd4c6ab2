/*
 * Builds the navigation targets the splash screen can leave by. Four of them wrap a fixed action
 * id with no arguments, while globalMain and openLink delegate to MainDirections.
 */
package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.brasarel.app.MainDirections
import io.brasarel.app.R

/**
 * The private constructor means these are reached only through the companion's functions.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToSignUpWelcomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_signUpWelcomeFragment)

    fun globalMain(): NavDirections = MainDirections.globalMain()

    fun openEnterpriseSignUp(): NavDirections =
        ActionOnlyNavDirections(R.id.openEnterpriseSignUp)

    fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(link, title)

    fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)

    fun openSsoSignIn(): NavDirections = ActionOnlyNavDirections(R.id.open_sso_sign_in)
  }
}
