/*
 * Builds the navigation targets for the email sign-up screen. Login is an action with no
 * arguments, password confirmation carries the user's name and email, and the two global targets
 * pass straight through to MainDirections. The private constructor means callers use only the
 * companion functions.
 */
package io.brasarel.app.v2.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R

public class SignUpWithEmailFragmentDirections private constructor() {
  /**
   * Each read of arguments builds a new Bundle under the keys "userName" and "userEmail", so the
   * destination must read these same keys. As a data class, two instances are equal when their
   * name and email match.
   */
  private data class OpenPasswordConfirmation(
    public val userName: String,
    public val userEmail: String
  ) : NavDirections {
    public override val actionId: Int = R.id.openPasswordConfirmation

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("userName", this.userName)
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  public companion object {
    public fun globalMain(): NavDirections = MainDirections.globalMain()

    public fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(link,
        title)

    /**
     * Action only directions for opening Login fragment
     */
    public fun openLogin(): NavDirections = ActionOnlyNavDirections(R.id.openLogin)

    public fun openPasswordConfirmation(userName: String, userEmail: String): NavDirections =
        OpenPasswordConfirmation(userName, userEmail)
  }
}
