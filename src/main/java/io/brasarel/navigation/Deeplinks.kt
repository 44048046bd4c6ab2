/*
 * Builds every in-app link from a path and optional query pairs through link, grouped into nested
 * objects by area. A link reaches a screen only when its path and parameter names match that
 * destination's declared pattern, so a renamed path or key here must change together with the
 * graph.
 */
package io.brasarel.navigation

import android.net.Uri

/**
 * The app's in-app links, each a nav:// Uri that NavController.navigate takes. A destination of
 * the graph (res/xml/main.xml) answers a link by declaring its pattern as a deepLink; links to
 * screens this build does not hold (chats, comments, stories, abuse reports, the PDF viewer)
 * match no destination.
 */
object Deeplinks {
    private fun link(path: String, vararg query: Pair<String, Any?>): Uri =
        Uri.parse("nav://$path").buildUpon().apply {
            // A null value drops its key entirely. Any other value goes in as its toString, so
            // true becomes "true" and 42L becomes "42".
            for ((key, value) in query) if (value != null) appendQueryParameter(key, value.toString())
        }.build()

    /** nav://splash?redirect={redirect} */
    fun Splash(redirect: String?): Uri = link("splash", "redirect" to redirect)

    /** nav://channels */
    fun SelectChannelsList(): Uri = link("channels")

    /** nav://open-link?url={url} */
    fun OpenLink(link: String): Uri = link("open-link", "url" to link)

    /** nav://video-player?videoUrl={videoUrl}&background={background}&postId=…&storyId=…&channel=… */
    fun VideoPlayer(url: String, background: String?, postId: Long, storyId: Long, channel: Long): Uri =
        link("video-player", "videoUrl" to url, "background" to background, "postId" to postId, "storyId" to storyId, "channel" to channel)

    /** nav://chats/{chatId} */
    fun Chat(chatId: Long): Uri = link("chats/$chatId")

    /** nav://chats/{chatId}/details */
    fun ChatDetails(chatId: Long): Uri = link("chats/$chatId/details")

    object Main {
        /** nav://main */
        fun Open(): Uri = link("main")
    }

    object SSO {
        /** nav://auth/sso */
        fun openSSOSignIn(): Uri = link("auth/sso")

        /** nav://auth/email */
        fun openSSOEmailIn(): Uri = link("auth/email")
    }

    object Users {
        /** nav://users/{userId} */
        fun Profile(userId: Long): Uri = link("users/$userId")

        /**
         * Gives the same link as Profile, under another name.
         */
        fun User(id: Long): Uri = Profile(id)
    }

    object Posts {
        /** nav://posts/article/{storyId}/{postId} */
        fun Article(postId: Long, storyId: Long): Uri = link("posts/article/$storyId/$postId")

        /** nav://posts/audio/{storyId}/{postId} */
        fun Audio(postId: Long, storyId: Long): Uri = link("posts/audio/$storyId/$postId")

        /** nav://posts/gallery/{storyId}/{postId} */
        fun Gallery(postId: Long, storyId: Long): Uri = link("posts/gallery/$storyId/$postId")

        /** nav://posts/social/{storyId}/{postId} */
        fun Social(postId: Long, storyId: Long): Uri = link("posts/social/$storyId/$postId")

        /** nav://posts/editorial/{storyId}/{postId} */
        fun Editorial(postId: Long, storyId: Long): Uri = link("posts/editorial/$storyId/$postId")

        /** nav://posts/video/{storyId}/{postId} */
        fun Video(postId: Long, storyId: Long): Uri = link("posts/video/$storyId/$postId")

        /** nav://posts/pdf/{storyId}/{postId} */
        fun Pdf(postId: Long, storyId: Long): Uri = link("posts/pdf/$storyId/$postId")

        /** nav://posts/open/{channelId}/{storyId}/{postId} */
        fun Open(channelId: Long, storyId: Long, postId: Long): Uri = link("posts/open/$channelId/$storyId/$postId")

        /**
         * nav://posts/gallery-viewer/{storyId}/{postId}?position=…&title=…&showBottomBar=…&trackEvents=…
         * (GalleryViewerArgs)
         */
        fun GalleryViewer(
            postId: Long,
            storyId: Long,
            position: Int = 0,
            title: String? = "",
            showBottomBar: Boolean = false,
            trackEvents: Boolean = false
        ): Uri = link(
            "posts/gallery-viewer/$storyId/$postId",
            "position" to position, "title" to title, "showBottomBar" to showBottomBar, "trackEvents" to trackEvents
        )

        /** nav://pdf-viewer?title=…&url=…&name=…&allowSharing=… */
        fun PdfViewer(title: String?, url: String, name: String, allowSharing: Boolean): Uri =
            link("pdf-viewer", "title" to title, "url" to url, "name" to name, "allowSharing" to allowSharing)
    }

    /**
     * The path goes channel then story, in the same order as the arguments.
     */
    object Stories {
        /** nav://stories/{channelId}/{storyId} */
        fun Open(channelId: Long, storyId: Long): Uri = link("stories/$channelId/$storyId")
    }

    /**
     * hideReplies is always in the query, as true or false.
     */
    object Comments {
        /** nav://comments/{storyId}/{postId}?hideReplies=… */
        fun Comments(storyId: Long, postId: Long, hideReplies: Boolean): Uri =
            link("comments/$storyId/$postId", "hideReplies" to hideReplies)
    }

    /**
     * Each kind of report puts its one id in the path, and the path segment before it says whether
     * that id is a post, a comment or a user.
     */
    object AbuseReports {
        /** nav://abuse-reports/post/{id} */
        fun ReportOnPost(id: Long): Uri = link("abuse-reports/post/$id")

        /** nav://abuse-reports/comment/{id} */
        fun ReportOnComment(id: Long): Uri = link("abuse-reports/comment/$id")

        /** nav://abuse-reports/user/{id} */
        fun ReportOnUser(id: Long): Uri = link("abuse-reports/user/$id")
    }
}
