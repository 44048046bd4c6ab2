/*
 * The two login entry points run their sign-in blocks on viewModelScope through report. On
 * success, report maps the UserEntity to a User before calling onSuccess; on failure, it calls
 * onError and skips success. Cancellation is rethrown rather than reported, so a cleared view
 * model calls neither callback. loginDemo is the suspending form and leaves both the result and
 * any error to its caller. The dependencies are injected lazily from Koin on first use.
 */
package io.brasarel.app.ui.start.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.brasarel.app.ui.auth.TwoFAData
import io.brasarel.app.v2.entities.User
import io.brasarel.app.v2.entities.toUser
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import io.brasarel.sdk.v2.data.api.channels.signedInChannels
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import io.brasarel.sdk.v2.domain.usecases.channels.SaveActiveChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The enterprise sign-in: e-mail and password, with a one-time code where the account needs one,
 * the second-factor setup data, and the demo account. Each sign-in answers with the user and the
 * user's channels; with exactly one channel, that channel becomes the active one. The callback
 * forms report on the main thread.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    private val users: UserRepository by inject()
    private val signIn: SignInOld by inject()
    private val channelsApi: ChannelsApi by inject()
    private val session: PrefsSettingsDB by inject()
    private val saveActiveChannel: SaveActiveChannel by inject()

    /** What the login form held, for when the user comes back to it. */
    var email: String = ""
    /**
     * Both fields are held only in memory and are lost when the view model is cleared.
     */
    var pass: String = ""

    /** Signs in with the one-time code of the account's second factor. */
    fun login(
        email: String,
        password: String,
        otp: String,
        onSuccess: (User, List<Channel>) -> Unit,
        onError: (Throwable) -> Unit
    ) = report({ (user, channels) -> onSuccess(user, channels) }, onError) {
        // The OTP sign-in calls UserRepository directly and fetches the channels itself, whereas
        // the password form leaves both steps to SignInOld.
        val user = users.signInWithEmail(email, password, otp)
        // The user is marked registered only after signInWithEmail returns; a failed sign-in
        // throws before reaching this line.
        users.setUserTypeRegistered()
        // Channels are read after sign-in, through the session preferences.
        user to channelsApi.signedInChannels(session)
    }

    /** Signs in with e-mail and password; [demo] marks the account as the demo one. */
    fun login(
        email: String,
        password: String,
        demo: Boolean,
        onSuccess: (Pair<User, List<Channel>>) -> Unit,
        onError: (Throwable) -> Unit
    ) = report(onSuccess, onError) {
        // The demo flag only picks the Demo or the Email method; the same credentials go to
        // either.
        signIn(if (demo) SignInOld.Method.Demo(email, password) else SignInOld.Method.Email(email, password))
    }

    /** The second-factor setup of the account, with the credentials to sign in with afterwards. */
    fun loadTwoFactorAuthData(
        email: String,
        password: String,
        onSuccess: (TwoFAData) -> Unit,
        onError: (Throwable) -> Unit
    ) = viewModelScope.launch {
        // There is no channel step here: this only fetches the setup data and signs nobody in.
        try {
            val setup = users.loadAuthSetup(email)
            onSuccess(TwoFAData(email, password, setup.secret, setup.barcode, setup.optLink))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cleared view model ends the coroutine without
            // calling onError.
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Unlike report, errors propagate to the caller, and the UserEntity is returned unmapped.
     */
    suspend fun loginDemo(login: String, password: String): Pair<UserEntity, List<Channel>> =
        signIn(SignInOld.Method.Demo(login, password)).also(::activateSingleChannel)

    private fun report(
        onSuccess: (Pair<User, List<Channel>>) -> Unit,
        onError: (Throwable) -> Unit,
        block: suspend () -> Pair<UserEntity, List<Channel>>
    ) = viewModelScope.launch {
        val result = try {
            // The channel is activated before onSuccess runs, so it is already saved when the
            // success handler is called.
            block().also(::activateSingleChannel)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
            // return@launch skips onSuccess once onError has run.
            return@launch
        }
        onSuccess(result.first.toUser() to result.second)
    }

    private fun activateSingleChannel(result: Pair<UserEntity, List<Channel>>) {
        // singleOrNull gives null for both zero and several channels, so either case activates
        // nothing.
        result.second.singleOrNull()?.let { saveActiveChannel(it.id) }
    }
}
