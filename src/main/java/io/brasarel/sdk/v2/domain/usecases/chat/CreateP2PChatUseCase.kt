/*
 * Declares the chat-opening call as a suspend operator, so it runs in a coroutine and is invoked
 * like a function.
 */
package io.brasarel.sdk.v2.domain.usecases.chat

/**
 * Opens a one-to-one chat with a user in a channel; answers the chat's id. Chats are outside this
 * code base: no implementation is registered (README), and the profile's "Start chat" is off
 * (BuildConfig.CHAT_ENABLED).
 */
interface CreateP2PChatUseCase {
    suspend operator fun invoke(channelId: Long, userId: Long): Long
}
