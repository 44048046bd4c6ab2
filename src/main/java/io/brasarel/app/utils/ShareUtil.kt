/*
 * Shares text through the system chooser. It also builds a post's web link from the configured
 * domain and the post's channel, story and post ids, e.g. channel 5, story 7 and post 9 give
 * /posts/open/5/7/9 on that domain.
 */
package io.brasarel.app.utils

import android.app.Activity
import android.content.Intent
import io.brasarel.config.Configuration
import io.brasarel.sdk.data.db.tables.PostTable
import org.koin.core.context.GlobalContext

/** Hands text (a link) to the apps the user picks to share it with. */
object ShareUtil {
    fun share(activity: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null title gives the chooser no title of its own.
        activity.startActivity(Intent.createChooser(send, null))
    }
}

/**
 * The web link of a post on the app's own domain (Configuration.deepLinks), with the path of the
 * app's link to it (nav://posts/open/{channelId}/{storyId}/{postId}).
 */
fun getDeeplink(post: PostTable): String =
    "https://${GlobalContext.get().get<Configuration>().deepLinks.fullDomain}/posts/open/${post.channel}/${post.story.id}/${post.id}"
