/*
 * Sends a tapped post to the screen for its kind of content, through extension functions on
 * Navigation. navToPostDetails checks which PostTableContent subtype the post holds, then uses the
 * fullscreen flag to pick a helper. Most helpers build a Deeplinks destination from the post id
 * and story id and pass it to findNavControllerCompat. Article and social links first go to
 * UriHandler.match, and the function returns as soon as that call returns true. Some fullscreen
 * branches also mark the post read, and some log a CardView analytics event.
 */
package io.brasarel.app.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.kit.base.DeeplinkHandler
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardView
import io.brasarel.app.extentions.intents
import io.brasarel.app.utils.SetPostReadUseCaseStatic
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.requireContext
import io.brasarel.app.v2.presentation.ui.previews.oembed.OembedDetailsFragmentArgs
import io.brasarel.base.links.UriHandler
import io.brasarel.navigation.Deeplinks
import io.brasarel.navigation.LinkHelper
import io.brasarel.navigation.encode
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent

/**
 * The checks run in order and the first match wins. For example, a YouTube URL with fullscreen
 * false skips the player branch and then meets the PDF, app-link and OpenLink checks in turn.
 */
fun Navigation.navToArticle(post: PostTable, content: PostTableContent.Article, fullscreen: Boolean) {
    // A true result from match means the link was handled there, so none of the later routes run.
    if(UriHandler.match(context = requireContext(),content.url)){
        return
    }else if(LinkHelper.isZoom(content.url)){
        // Zoom and Discord links leave the nav graph and open as an external web page through the
        // context's intents.
        requireContext().intents.openWebPage(content.url)
    }else if(LinkHelper.isDiscord(content.url)){
        requireContext().intents.openWebPage(content.url)
    }else if(LinkHelper.isYouTube(content.url) && fullscreen){
        findNavControllerCompat().navigate(R.id.oembed_player, OembedDetailsFragmentArgs(content.url).toBundle())
    }else if (LinkHelper.isPdf(content.url)){
        findNavControllerCompat().navigate(Deeplinks.Posts.PdfViewer(content.title, content.url, "", false))
    }else if (DeeplinkHandler.isAppLink(content.url)){
        // The article URL is encoded so it can be carried as the url query parameter of the
        // internal nav URI.
        findNavControllerCompat().navigate(Uri.parse("nav://app-links?url=${encode(content.url)}"))
    } else {
        // Any URL no earlier check matched opens in the browser tab (this code base holds no
        // in-app article screen).
        findNavControllerCompat().navigate(Deeplinks.OpenLink(content.url))
    }
}

fun Navigation.navToAudio(post: PostTable, content: PostTableContent.Audio) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.Audio(postId = post.id, storyId = post.story.id)
    )
}

fun Navigation.navToGallery(post: PostTable, content: PostTableContent.Gallery) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.Gallery(postId = post.id, storyId = post.story.id)
    )
}

/**
 * position picks the starting item in the viewer, and the title comes from getScreenTitle.
 */
fun Navigation.navToGalleryFullscreen(post: PostTable, position: Int) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.GalleryViewer(
            postId = post.id,
            storyId = post.story.id,
            position = position, title = getScreenTitle()
        )
    )
    // The post is marked read only after the navigate call has been made.
    SetPostReadUseCaseStatic.setRead(post.id)
}

fun Navigation.navToPdf(post: PostTable, content: PostTableContent.Pdf) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.Pdf(postId = post.id, storyId = post.story.id)
    )
}

/**
 * fullscreen has a default but position has none, so a caller that leaves out fullscreen must pass
 * position by name.
 */
fun Navigation.navToPostDetails(
    post: PostTable,
    fullscreen: Boolean = false,
    position: Int,
) {
    val detail = post.content
    when (detail) {
        is PostTableContent.Article -> navToArticle(post, detail, fullscreen)
        is PostTableContent.Social -> when (fullscreen) {
            true -> navToGalleryFullscreen(post, position)
            false -> navToSocial(post, detail)
        }
        is PostTableContent.Gallery -> when (fullscreen) {
            true -> navToGalleryFullscreen(post, position)
            false -> navToGallery(post, detail)
        }
        is PostTableContent.Video -> when (fullscreen) {
            true -> navToVideoFullscreen(post, detail)
            false -> navToVideo(post, detail)
        }
        is PostTableContent.Audio -> when (fullscreen) {
            true -> navToGalleryFullscreen(post, position)
            false -> navToAudio(post, detail)
        }
        is PostTableContent.Text -> navToText(post, detail)
        is PostTableContent.Pdf -> when (fullscreen) {
            false -> navToPdf(post, detail)
            // The fullscreen PDF branch marks the post read and logs CardView before it navigates.
            // A null pdf gives an empty URL and name, and sharing follows the post options.
            true -> {
                SetPostReadUseCaseStatic.setRead(post.id)
                Analytics.trackEvent(CardView(post))
                findNavControllerCompat().navigate(
                    Deeplinks.Posts.PdfViewer(
                        getScreenTitle(), detail.pdf?.url ?: "", detail.pdf?.name ?: "",
                        post.options.allowSharing,
                    )
                )
            }
        }
        is PostTableContent.Thread -> {}
        is PostTableContent.RichTextPost -> (this as Fragment).findNavController()
            .navigate(Uri.parse("nav://open-rich-text/${post.story.id}/${post.id}"), getDefaultNavOptions())
    }
}

/**
 * post is accepted but only the content URL is used.
 */
fun Navigation.navToSocial(post: PostTable, content: PostTableContent.Social) {
    // A URL claimed by UriHandler is handled there; any other opens in the browser tab (this code
    // base holds no in-app social screen).
    if(UriHandler.match(context = requireContext(),content.url)){
        return
    }else{
        findNavControllerCompat().navigate(Deeplinks.OpenLink(content.url))
    }

}

/**
 * Text content opens the Editorial screen by post and story ids.
 */
fun Navigation.navToText(post: PostTable, content: PostTableContent.Text) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.Editorial(postId = post.id, storyId = post.story.id)
    )
}

fun Navigation.navToVideo(post: PostTable, content: PostTableContent.Video) {
    findNavControllerCompat().navigate(
        Deeplinks.Posts.Video(postId = post.id, storyId = post.story.id)
    )
}

/**
 * content.video is force-unwrapped, so a Video post with no video throws here. A null url becomes
 * an empty string, and the background prefers the preview URL and falls back to the video thumb.
 */
fun Navigation.navToVideoFullscreen(post: PostTable, content: PostTableContent.Video) {
    findNavControllerCompat().navigate(
        Deeplinks.VideoPlayer(
            url = content.video!!.url.orEmpty(), background = content.preview?.url ?: content.video?.thumb,
            postId = post.id, storyId = post.story.id, channel = post.channel
        )
    )
    // The analytics event and the read flag are sent after navigation is requested.
    Analytics.trackEvent(CardView(post))
    SetPostReadUseCaseStatic.setRead(post.id)
}
