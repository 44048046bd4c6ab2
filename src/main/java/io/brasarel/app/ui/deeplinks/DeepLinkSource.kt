/*
 * Turns the navigation arguments of two deep-link fragments into a typed DeepLinkSource: a magic
 * link, a Firebase link id, posts or chat content, or Unknown. Both fromArgs overloads log the
 * argument bundle and then branch on the source string in the same way, so a new source has to be
 * added to both.
 */
package io.brasarel.app.ui.deeplinks

import android.util.Log
import io.brasarel.sdk.pretty

sealed class DeepLinkSource {
    object Unknown : DeepLinkSource()

    //web link
    data class MagicLink(
        val magicLink: String
    ) : DeepLinkSource()

    //firebase link
    data class Firebase(
        val id: String
    ) : DeepLinkSource()

    /**
     * Groups the sources that point at channel content, and each one carries the channelId it
     * belongs to.
     */
    sealed class Content : DeepLinkSource() {
        data class Posts(
            val channelId: Long,
            val storyId: Long,
            val postId: Long
        ) : Content()

        data class Chat(
            val channelId: Long,
            val chatId: Long
        ) : Content()
    }

    companion object {

        fun fromArgs(args: DeepLinksDialogFragmentArgs): DeepLinkSource {
            args.also {
                Log.d("DeepLinkSource", it.toBundle().pretty())
            }
            // Short and long names are aliases, so source "p" with channel 1, story 2 and post 3
            // gives Posts(1, 2, 3). Any other string gives Unknown. A "firebase" source with a
            // null id also returns Unknown early instead of building a Firebase value.
            return when (args.source) {
                "magic-link" -> MagicLink(args.magicLink)
                "firebase" -> Firebase(args.firebaseDeeplinkId ?: return Unknown)
                "p", "posts" -> Content.Posts(
                    args.channelId,
                    args.storyId,
                    args.postId
                )
                "c", "chat" -> Content.Chat(
                    args.channelId,
                    args.chatId
                )
                else -> Unknown
            }
        }


        fun fromArgs(args: DeepLinksFragmentArgs): DeepLinkSource {
            args.also {
                Log.d("DeepLinkSource", it.toBundle().pretty())
            }
            return when (args.source) {
                "magic-link" -> MagicLink(args.magicLink)
                "firebase" -> Firebase(args.firebaseDeeplinkId ?: return Unknown)
                "p", "posts" -> Content.Posts(
                    args.channelId,
                    args.storyId,
                    args.postId
                )
                "c", "chat" -> Content.Chat(
                    args.channelId,
                    args.chatId
                )
                else -> Unknown
            }
        }
    }
}
