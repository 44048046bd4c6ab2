/*
 * Builds the navigation actions for the login screen. Each factory in the companion returns a
 * NavDirections that pairs an action id with an argument Bundle. Actions without arguments use
 * ActionOnlyNavDirections, and two factories delegate to MainDirections. The two private data
 * classes build a new Bundle each time arguments is read, so the values are fixed when the factory
 * is called.
 */
package io.brasarel.app.ui.start.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections
import io.brasarel.app.R
import io.brasarel.app.ui.auth.TwoFAData
import java.io.Serializable

class LoginScreenDirections private constructor() {
  private data class NavigateLoginToAuth(val data: TwoFAData) : NavDirections {
    override val actionId: Int = R.id.navigateLoginToAuth

    /**
     * The casts are guarded at runtime by the isAssignableFrom checks below, so the warning does
     * not apply.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a TwoFAData that implements both interfaces is stored as
        // a Parcelable under "data". If it implements neither, the exception is thrown when
        // arguments is read, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(TwoFAData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TwoFAData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(TwoFAData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class NavigateLoginToPasscode(
    val email: String,
    val password: String
  ) : NavDirections {
    override val actionId: Int = R.id.navigateLoginToPasscode

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys are the argument names the destination reads, so renaming one here breaks
        // that lookup.
        result.putString("email", this.email)
        result.putString("password", this.password)
        return result
      }
  }

  companion object {
    fun globalMain(): NavDirections = MainDirections.globalMain()

    fun openLink(link: String, title: String): NavDirections = MainDirections.openLink(
        link,
        title)

    fun openMain(): NavDirections = ActionOnlyNavDirections(R.id.openMain)

    fun NavigateLoginToChannels(): NavDirections =
        ActionOnlyNavDirections(R.id.NavigateLoginToChannels)

    fun navigateLoginToAuth(data: TwoFAData): NavDirections = NavigateLoginToAuth(data)

    fun navigateLoginToPasscode(email: String, password: String): NavDirections =
        NavigateLoginToPasscode(email, password)
  }
}
