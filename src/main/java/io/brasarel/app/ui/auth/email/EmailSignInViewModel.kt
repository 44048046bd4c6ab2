/*
 * Stores the typed e-mail and password and validates them after every change. The result is
 * published as read-only LiveData that gates the sign-in button. Each sign-in action builds a
 * SignInOld method and passes it to processSignIn inside runAsyncWithProgress, which returns the
 * coroutine Job. The credentials are read only when sign-in runs, so they reflect the latest
 * setter calls.
 */
package io.brasarel.app.ui.auth.email

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.brasarel.app.R
import io.brasarel.app.ui.auth.common.BaseAuthViewModel
import io.brasarel.base.arch.asLiveData
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import kotlinx.coroutines.Job

internal class EmailSignInViewModel(application: Application) :
  BaseAuthViewModel<EmailSignInEvents>(application) {

  private val _isLoginEnabled = MutableLiveData(false)
  /**
   * A read-only view, so observers cannot change the flag.
   */
  private val loginEnabled = _isLoginEnabled.asLiveData()

  private var email = ""
  private var password = ""

  // Login is allowed for a well-formed e-mail and a password longer than three characters
  private fun validate() {
    _isLoginEnabled.value = Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
        password.length > 3
  }

  fun isLoginEnabled(): LiveData<Boolean> = loginEnabled

  fun setEmail(email: String) {
    this.email = email
    validate()
  }

  fun setPassword(password: String) {
    this.password = password
    validate()
  }

  fun signInWithEmail(): Job = runAsyncWithProgress {
    val method = SignInOld.Method.Email(email = email, password = password)
    processSignIn(method)
  }

  fun forgotPassword() {
    navigate(Deeplinks.OpenLink(link = context.getString(R.string.links_forgot_password)))
  }

  fun signInDemo(): Job = runAsyncWithProgress {
    val method = SignInOld.Method.Demo(
      username = "demo_user@app.example",
      password = "DEMO_PASSWORD"
    )
    processSignIn(method)
  }
}
