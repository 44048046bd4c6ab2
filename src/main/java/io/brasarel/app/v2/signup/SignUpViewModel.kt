/*
 * Wraps the start screens' account calls over the user repository and the old sign-in use case.
 * E-mail and demo sign-in go through SignInOld, which returns the user together with the channels.
 * Facebook and Google sign-up go through the repository and then through registered, which marks
 * the user as registered and fetches the signed-in channels with the stored session.
 */
package io.brasarel.app.v2.signup

import androidx.lifecycle.ViewModel
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import io.brasarel.sdk.v2.data.api.channels.signedInChannels
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import io.brasarel.sdk.v2.domain.usecases.channels.SaveActiveChannel

/**
 * The start screens' account work: each sign-in answers with the user and the user's channels.
 */
class SignUpViewModel(
    private val users: UserRepository,
    private val signIn: SignInOld,
    private val channels: ChannelsApi,
    private val session: PrefsSettingsDB,
    private val saveActiveChannel: SaveActiveChannel
) : ViewModel() {

    suspend fun isSignedIn(): Boolean = users.isLoggedIn()

    suspend fun signInWithEmail(email: String, password: String): Pair<UserEntity, List<Channel>> =
        signIn(SignInOld.Method.Email(email, password))

    suspend fun signInDemoAcount(email: String, password: String): Pair<UserEntity, List<Channel>> =
        signIn(SignInOld.Method.Demo(email, password))

    suspend fun signInWithFacebook(token: String): Pair<UserEntity, List<Channel>> =
        registered(users.signUpWithFacebook(token))

    suspend fun signInWithGoogle(token: String): Pair<UserEntity, List<Channel>> =
        registered(users.signUpWithGoogle(token))

    /**
     * Returns whatever the repository gives; unlike the sign-ins, this call fetches no channels.
     */
    suspend fun signUpWithEmail(name: String, email: String) = users.signUpWithEmail(name, email)

    fun saveActiveChannel(channelId: Long) = saveActiveChannel.invoke(channelId)

    private suspend fun registered(user: UserEntity): Pair<UserEntity, List<Channel>> {
        // The user type is set before the channels are requested, so it stays registered even if
        // that request throws.
        users.setUserTypeRegistered()
        return user to channels.signedInChannels(session)
    }
}
