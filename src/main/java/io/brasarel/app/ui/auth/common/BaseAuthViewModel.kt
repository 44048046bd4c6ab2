/*
 * Shared base for view models that sign a user in, holding a progress flag, two link-opening
 * actions and the sign-in flow. Subclasses wrap work in runAsyncWithProgress, which raises
 * progress for as long as the block runs, and call processSignIn inside it. processSignIn runs the
 * injected sign-in use case and turns any failure into a toast. On success it picks the next
 * destination from the returned channel list. Both use cases are resolved from Koin on first
 * access.
 */
package io.brasarel.app.ui.auth.common

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.brasarel.app.R
import io.brasarel.base.arch.BaseAndroidViewModel
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.errors.CredentialsUnknownException
import io.brasarel.sdk.errors.FieldValidationException
import io.brasarel.sdk.errors.UserDontHaveAnyChannelsException
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import io.brasarel.sdk.v2.domain.usecases.channels.SaveActiveChannel

import java.io.IOException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseAuthViewModel<E>(application: Application) :
  BaseAndroidViewModel<E>(application), KoinComponent {

  private val signIn: SignInOld by inject()
  private val saveActiveChannel: SaveActiveChannel by inject()

  private val _progress: MutableLiveData<Boolean> = MutableLiveData(false)

  val progress: LiveData<Boolean>
    get() = _progress

  fun openPrivacyPolicy(): Job = viewModelScope.launch {
    navigate(Deeplinks.OpenLink(link = context.getString(R.string.links_privacy_policy)))
  }

  fun openTermsOfService(): Job = viewModelScope.launch {
    navigate(Deeplinks.OpenLink(link = context.getString(R.string.links_terms_of_servise)))
  }

  // A single channel is activated right away; otherwise the user picks one.
  protected suspend fun processSignIn(
    method: SignInOld.Method,
  ) {
    // Failures end here as toasts instead of propagating, so an enclosing progress wrapper sees
    // only normal completion.
    runCatching {
      signIn.invoke(method)
    }.onFailure { error ->
      when (error) {
        is UserDontHaveAnyChannelsException ->
          showToast(R.string.error_empty_channel_list)
        is FieldValidationException ->
          showToast(R.string.brasarel_error_unknown_credentials)
        is CredentialsUnknownException ->
          showToast(R.string.brasarel_error_unknown_credentials)
        is IOException ->
          showToast(R.string.error_no_internet)
        else ->
          showToast(R.string.brasarel_error_unknown_credentials)
      }
    }.onSuccess { result ->
      val channels = result.second

      // With exactly one channel, that channel is saved and main opens; zero or two channels both
      // go to the selection list.
      if (channels.size == 1) {
        val channelId = channels.first().id
        saveActiveChannel(channelId)
        navigate(Deeplinks.Main.Open())
      } else {
        navigate(Deeplinks.SelectChannelsList())
      }
    }
  }

  protected fun runAsyncWithProgress(
    block: suspend () -> Unit,
  ): Job = viewModelScope.launch {
    _progress.value = true
    try {
      block.invoke()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      // Runs after success, failure or cancellation, so the flag cannot stay true.
      _progress.value = false
    }
  }

}
