/*
 * The content of a post, kept as JSON in the posts row through PostTableConverters. The "kind"
 * property holds the name registered for each subclass, and reading back uses that name to pick
 * the class. The names are stored in existing rows, so renaming one makes those rows unreadable.
 * The names do not all match their classes: Text is "editorial", Social is "quote", Gallery is
 * "image" and RichTextPost is "post".
 */
package io.brasarel.sdk.data.db.tables

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.Date

/**
 * What a post holds, one class per post type. Stored as JSON in the post's row; "kind" names the
 * class there.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "kind")
@JsonSubTypes(
    JsonSubTypes.Type(PostTableContent.Article::class, name = "article"),
    JsonSubTypes.Type(PostTableContent.RichTextPost::class, name = "post"),
    JsonSubTypes.Type(PostTableContent.Gallery::class, name = "image"),
    JsonSubTypes.Type(PostTableContent.Social::class, name = "quote"),
    JsonSubTypes.Type(PostTableContent.Video::class, name = "video"),
    JsonSubTypes.Type(PostTableContent.Audio::class, name = "audio"),
    JsonSubTypes.Type(PostTableContent.Pdf::class, name = "pdf"),
    JsonSubTypes.Type(PostTableContent.Text::class, name = "editorial"),
    JsonSubTypes.Type(PostTableContent.Thread::class, name = "thread"),
)
sealed class PostTableContent {

    /**
     * The url is never null, unlike RichTextPost's.
     */
    data class Article(
        val url: String,
        val title: String?,
        val abstract: String?,
        val source: String?,
        val contentAuthor: String?,
        val contentReadTime: Int?,
        val image: PostTableMedia.Image?,
        val style: Style,
    ) : PostTableContent() {
        /**
         * Jackson stores enum constants by name, so renaming one breaks stored rows.
         */
        enum class Style { Big, SmallWithText, SmallNoText, Default }
    }

    /**
     * The same fields as Article, but url may be null.
     */
    data class RichTextPost(
        val url: String?,
        val title: String?,
        val abstract: String?,
        val source: String?,
        val contentAuthor: String?,
        val contentReadTime: Int?,
        val image: PostTableMedia.Image?,
        val style: Style,
    ) : PostTableContent() {
        /**
         * The same names as Article.Style but a separate type, so converting between the two has
         * to go by name.
         */
        enum class Style { Big, SmallWithText, SmallNoText, Default }
    }

    /**
     * The pages are kept in display order.
     */
    data class Gallery(
        val title: String?,
        val text: String?,
        val abstract: String?,
        val source: String?,
        val gallery: List<Page>,
    ) : PostTableContent() {
        /**
         * Each page needs an image, but its description may be null.
         */
        data class Page(val image: PostTableMedia.Image, val description: String?)
    }

    /**
     * An embedded social-network post with its author and images.
     */
    data class Social(
        val url: String,
        val text: String?,
        val source: String?,
        val posted: Date?,
        val person: Person,
        val images: List<PostTableMedia.Image>,
    ) : PostTableContent() {
        /**
         * The author of the quoted post; only the name is required.
         */
        data class Person(val name: String, val handle: String?, val image: String?)
    }

    /**
     * Both the file and its preview may be null.
     */
    data class Video(
        val video: PostTableMedia.Video?,
        val preview: PostTableMedia.Image?,
        val caption: String?,
        val text: String?,
        val abstract: String?,
        val source: String?,
    ) : PostTableContent()

    /**
     * The audio file uses the Video media class, which carries duration and thumb.
     */
    data class Audio(
        val audio: PostTableMedia.Video?,
        val preview: PostTableMedia.Image?,
        val caption: String?,
        val text: String?,
        val abstract: String?,
        val source: String?,
    ) : PostTableContent()

    /**
     * The document and its preview may be null.
     */
    data class Pdf(
        val pdf: PostTableMedia.Pdf?,
        val preview: PostTableMedia.Image?,
        val caption: String?,
        val text: String?,
    ) : PostTableContent()

    /**
     * Stored under the kind "editorial".
     */
    data class Text(val title: String?, val text: String?, val abstract: String?) : PostTableContent()

    /**
     * Holds only a title and text.
     */
    data class Thread(val title: String?, val text: String?) : PostTableContent()
}
