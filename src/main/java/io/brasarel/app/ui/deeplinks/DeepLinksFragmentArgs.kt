/*
 * Navigation arguments for the deep-link landing and the deep-link dialog. Both write the same
 * seven keys through one shared bundle builder, and fromBundle reads them back. Absent ids read as
 * -1, an absent magic link reads as an empty string and an absent firebase id reads as null; only
 * source is required.
 */
package io.brasarel.app.ui.deeplinks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the deep-link landing, as its deep links fill them: the link's source
 * word (DeepLinkSource.fromArgs) and the magic-link token, firebase link id, channel, story, post
 * and chat ids it carries; what a link leaves out keeps its default.
 */
data class DeepLinksFragmentArgs(
    val source: String,
    val magicLink: String = "",
    val firebaseDeeplinkId: String? = null,
    val channelId: Long = -1L,
    val storyId: Long = -1L,
    val postId: Long = -1L,
    val chatId: Long = -1L,
) : NavArgs {
    /**
     * Writes every field, defaults included, so fromBundle on this bundle gives back an equal
     * object.
     */
    fun toBundle(): Bundle = deepLinkBundle(source, magicLink, firebaseDeeplinkId, channelId, storyId, postId, chatId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeepLinksFragmentArgs {
            bundle.classLoader = DeepLinksFragmentArgs::class.java.classLoader
            // Only source throws when absent; getString with a default returns that default when
            // the key is missing, and getLong returns -1 for a missing id.
            return DeepLinksFragmentArgs(
                requireNotNull(bundle.getString("source")) { "Required argument \"source\" is missing" },
                bundle.getString("magicLink", ""),
                bundle.getString("firebaseDeeplinkId"),
                bundle.getLong("channelId", -1L),
                bundle.getLong("storyId", -1L),
                bundle.getLong("postId", -1L),
                bundle.getLong("chatId", -1L),
            )
        }
    }
}

/** The same arguments for the deep-link dialog. */
data class DeepLinksDialogFragmentArgs(
    val source: String,
    val magicLink: String = "",
    val firebaseDeeplinkId: String? = null,
    val channelId: Long = -1L,
    val storyId: Long = -1L,
    val postId: Long = -1L,
    val chatId: Long = -1L,
) : NavArgs {
    /**
     * The dialog's bundle uses the same keys the landing reads, so
     * DeepLinksFragmentArgs.fromBundle also accepts it.
     */
    fun toBundle(): Bundle = deepLinkBundle(source, magicLink, firebaseDeeplinkId, channelId, storyId, postId, chatId)
}

/**
 * The key names must match the ones fromBundle reads; renaming one on a single side leaves that
 * argument at its default, or throws for source.
 */
private fun deepLinkBundle(
    source: String, magicLink: String, firebaseDeeplinkId: String?,
    channelId: Long, storyId: Long, postId: Long, chatId: Long,
) = Bundle().apply {
    putString("source", source)
    putString("magicLink", magicLink)
    // A null firebase id is stored as a null string value, which getString reads back as null.
    putString("firebaseDeeplinkId", firebaseDeeplinkId)
    putLong("channelId", channelId)
    putLong("storyId", storyId)
    putLong("postId", postId)
    putLong("chatId", chatId)
}
