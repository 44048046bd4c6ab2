/*
 * Builds the navigation actions leaving this screen: one passes an email and password as
 * arguments, two reuse actions from MainDirections, and one opens the main destination with no
 * arguments. The private constructor makes the companion functions the only way to get these
 * actions.
 */
package io.brasarel.app.ui.auth

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.brasarel.app.MainDirections

class TwoFAVerificationScreenDirections private constructor() {
  private data class NavigatePasscodeToRecovery(
    val email: String,
    val password: String,
  ) : NavDirections {
    override val actionId: Int = io.brasarel.app.R.id.navigatePasscodeToRecovery

    /**
     * A fresh Bundle is built on every read, keyed by the argument names.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        result.putString("password", this.password)
        return result
      }
  }

  companion object {
    public fun globalMain(): NavDirections = MainDirections.globalMain()

    public fun navigatePasscodeToRecovery(email: String, password: String):
        NavDirections = NavigatePasscodeToRecovery(email, password)

    public fun openLink(link: String, title: String): NavDirections =
        MainDirections.openLink(link, title)

    public fun openMain(): NavDirections = ActionOnlyNavDirections(io.brasarel.app.R.id.openMain)
  }
}
