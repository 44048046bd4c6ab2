/*
 * Maps each post type's JSON onto a subclass of PostBean that adds only that type's own fields.
 * Every field is a nullable var with a null default, so Jackson can build the object empty and set
 * just the keys the answer holds; an absent key stays null. Media of every kind, whether image,
 * video, audio or PDF, arrives as ImageBean.
 */
package io.brasarel.sdk.data.api.beans.posts

import com.fasterxml.jackson.annotation.JsonProperty
import io.brasarel.sdk.data.api.beans.media.ImageBean
import io.brasarel.sdk.data.api.beans.posts.common.PostBean
import java.util.Date

// The post types of the platform, one subclass of PostBean per wire "type" (see PostBean).

/** "article": a link to an article, with its image and abstract. A YouTube url marks a video. */
class ArticlePostBean : PostBean() {
    @JsonProperty("title") var title: String? = null
    @JsonProperty("abstract") var abstract: String? = null
    @JsonProperty("url") var url: String? = null
    @JsonProperty("source") var source: String? = null
    @JsonProperty("contentAuthor") var contentAuthor: String? = null
    @JsonProperty("contentReadTime") var contentReadTime: Int? = null
    /**
     * The article's picture, with its url, thumb and size as ImageBean fields.
     */
    @JsonProperty("image") var image: ImageBean? = null
}

/** "post": a rich-text post; its blocks come from the post's content. */
class RichTextPostBean : PostBean() {
    /**
     * Same keys as ArticlePostBean; only the wire type tells the two apart, and the blocks are
     * loaded through ContentApi.richPostContent.
     */
    @JsonProperty("title") var title: String? = null
    @JsonProperty("abstract") var abstract: String? = null
    @JsonProperty("url") var url: String? = null
    @JsonProperty("source") var source: String? = null
    @JsonProperty("contentAuthor") var contentAuthor: String? = null
    @JsonProperty("contentReadTime") var contentReadTime: Int? = null
    @JsonProperty("image") var image: ImageBean? = null
}

/** "quote": a social-media post quoted with its person and images. */
class SocialPostBean : PostBean() {
    @JsonProperty("text") var text: String? = null
    @JsonProperty("source") var source: String? = null
    @JsonProperty("url") var url: String? = null
    /**
     * Jackson reads a number here as milliseconds since the epoch.
     */
    @JsonProperty("posted") var posted: Date? = null
    @JsonProperty("person") var person: Person? = null
    @JsonProperty("images") var images: List<ImageBean>? = null

    /**
     * The quoted person. image is a plain picture URL here, not an ImageBean.
     */
    data class Person(
        @JsonProperty("name") val name: String? = null,
        @JsonProperty("handle") val handle: String? = null,
        @JsonProperty("image") val image: String? = null,
    )
}

/** "image": a gallery of images with their descriptions. */
class GalleryPostBean : PostBean() {
    @JsonProperty("title") var title: String? = null
    @JsonProperty("text") var text: String? = null
    @JsonProperty("abstract") var abstract: String? = null
    @JsonProperty("source") var source: String? = null
    /**
     * Each item pairs an image with its own description, and either may be null.
     */
    @JsonProperty("gallery") var gallery: List<Item>? = null

    data class Item(
        @JsonProperty("image") val image: ImageBean? = null,
        @JsonProperty("description") val description: String? = null,
    )
}

/** "video": a video with its preview image. */
class VideoPostBean : PostBean() {
    /**
     * The video file itself in ImageBean's shape, so duration and status apply to it. preview is
     * its still image.
     */
    @JsonProperty("video") var video: ImageBean? = null
    @JsonProperty("preview") var preview: ImageBean? = null
    @JsonProperty("caption") var caption: String? = null
    @JsonProperty("text") var text: String? = null
    @JsonProperty("abstract") var abstract: String? = null
    @JsonProperty("source") var source: String? = null
}

/** "audio": an audio file with its cover. */
class AudioPostBean : PostBean() {
    /**
     * The sound file in ImageBean's shape, with preview as the picture shown for it.
     */
    @JsonProperty("audio") var audio: ImageBean? = null
    @JsonProperty("preview") var preview: ImageBean? = null
    @JsonProperty("caption") var caption: String? = null
    @JsonProperty("text") var text: String? = null
    @JsonProperty("abstract") var abstract: String? = null
    @JsonProperty("source") var source: String? = null
}

/** "editorial": a text post. */
class TextPostBean : PostBean() {
    @JsonProperty("title") var title: String? = null
    @JsonProperty("text") var text: String? = null
    @JsonProperty("abstract") var abstract: String? = null
}

/** "pdf": a PDF document with its preview. */
class PdfPostBean : PostBean() {
    /**
     * The document file in ImageBean's shape, with preview as an image of it.
     */
    @JsonProperty("pdf") var pdf: ImageBean? = null
    @JsonProperty("preview") var preview: ImageBean? = null
    @JsonProperty("caption") var caption: String? = null
    @JsonProperty("text") var text: String? = null
}

/** "thread": a topic to discuss. */
class ThreadPostBean : PostBean() {
    /**
     * Only a title and text: a thread carries no media fields.
     */
    @JsonProperty("title") var title: String? = null
    @JsonProperty("text") var text: String? = null
}
