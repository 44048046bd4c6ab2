/*
 * Fetches the signed-in user's channels through Retrofit and maps them to domain Channels. An
 * empty list clears the stored session and throws, so callers only ever receive a non-empty list.
 */
package io.brasarel.sdk.v2.data.api.channels

import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.errors.UserDontHaveAnyChannelsException
import io.brasarel.sdk.v2.data.api.apiCall
import io.brasarel.sdk.v2.data.api.channels.beans.ChannelBean
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import retrofit2.http.GET

/** The channels of the signed-in user. */
interface ChannelsApi {
    @GET("/api/v3/users/me/channels")
    suspend fun myChannels(): List<ChannelBean>
}

/**
 * The signed-in user's channels. An account in no channel cannot use the app: its session is
 * dropped and UserDontHaveAnyChannelsException raised.
 */
internal suspend fun ChannelsApi.signedInChannels(session: PrefsSettingsDB): List<Channel> {
    val channels = apiCall { myChannels() }.map { it.toChannel() }
    if (channels.isEmpty()) {
        // The session is cleared before throwing, so the token is gone and isUserLoggedIn answers
        // false afterwards.
        session.clear()
        throw UserDontHaveAnyChannelsException()
    }
    return channels
}
