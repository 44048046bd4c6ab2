/*
 * Signs in with one of three methods, records whether the session is a demo or a registered one,
 * and then fetches the channels. The channel fetch clears the session and throws when the account
 * has none.
 */
package io.brasarel.sdk.v2.domain.usecases.auth

import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import io.brasarel.sdk.v2.data.api.channels.signedInChannels
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.repos.UserRepository

/**
 * Signs in by one of the methods and answers with the user and the user's channels.
 */
class SignInOld(
    private val users: UserRepository,
    private val channels: ChannelsApi,
    private val session: PrefsSettingsDB
) {
    sealed class Method {
        data class Email(val email: String, val password: String) : Method()
        data class Demo(val username: String, val password: String) : Method()
        data class OIDC(val accessToken: String, val idToken: String, val issuer: String) : Method()
    }

    suspend operator fun invoke(method: Method): Pair<UserEntity, List<Channel>> {
        val user = when (method) {
            is Method.Email -> users.signInWithEmail(method.email, method.password, null)
            is Method.Demo -> users.signInWithEmail(method.username, method.password, null)
            is Method.OIDC -> users.signUpWithOIDC(method.issuer, method.accessToken)
        }
        // The account type is set only after sign-in returns, so a failed sign-in changes nothing
        // here. Demo sets demo, while Email and OIDC set registered.
        if (method is Method.Demo) users.setUserTypeDemo() else users.setUserTypeRegistered()
        return user to channels.signedInChannels(session)
    }
}
