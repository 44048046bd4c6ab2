/*
 * Builds the navigation actions the sign-in screen can take: three wrap local action IDs with no
 * arguments, while openLink and globalMain delegate to MainDirections. The private constructor
 * leaves only the companion functions usable.
 */
package io.brasarel.app.v2.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

class SignInWithEmailFragmentDirections private constructor() {
  companion object {
    fun openChannelsList(): NavDirections = ActionOnlyNavDirections(R.id.openChannelsList)

    fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)

    fun openRegistration(): NavDirections = ActionOnlyNavDirections(R.id.openRegistration)

    fun openLink(
      link: String,
      title: String,
    ): NavDirections = MainDirections.openLink(link, title)

    fun globalMain(): NavDirections = MainDirections.globalMain()
  }
}
