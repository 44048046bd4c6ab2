/*
 * Base class for post payloads that Jackson reads polymorphically: the JSON "type" property picks
 * a subclass, and every subclass inherits these shared fields. The fields are mutable and have
 * defaults, so Jackson can build the object and then fill in only the keys the JSON contains.
 */
package io.brasarel.sdk.data.api.beans.posts.common

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import io.brasarel.sdk.data.api.beans.posts.ArticlePostBean
import io.brasarel.sdk.data.api.beans.posts.AudioPostBean
import io.brasarel.sdk.data.api.beans.posts.GalleryPostBean
import io.brasarel.sdk.data.api.beans.posts.PdfPostBean
import io.brasarel.sdk.data.api.beans.posts.RichTextPostBean
import io.brasarel.sdk.data.api.beans.posts.SocialPostBean
import io.brasarel.sdk.data.api.beans.posts.TextPostBean
import io.brasarel.sdk.data.api.beans.posts.ThreadPostBean
import io.brasarel.sdk.data.api.beans.posts.VideoPostBean

import java.util.Date

/**
 * Because defaultImpl is Void, Jackson yields null rather than failing when a "type" value matches
 * none of the names listed below.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = Void::class
)
/**
 * The wire names do not follow the class names: "quote" maps to SocialPostBean, "image" to
 * GalleryPostBean, "editorial" to TextPostBean and "post" to RichTextPostBean.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = ArticlePostBean::class, name = "article"),
    JsonSubTypes.Type(value = SocialPostBean::class, name = "quote"),
    JsonSubTypes.Type(value = GalleryPostBean::class, name = "image"),
    JsonSubTypes.Type(value = VideoPostBean::class, name = "video"),
    JsonSubTypes.Type(value = AudioPostBean::class, name = "audio"),
    JsonSubTypes.Type(value = TextPostBean::class, name = "editorial"),
    JsonSubTypes.Type(value = PdfPostBean::class, name = "pdf"),
    JsonSubTypes.Type(value = ThreadPostBean::class, name = "thread"),
    JsonSubTypes.Type(value = RichTextPostBean::class, name = "post")
)
abstract class PostBean {
    @JsonProperty("author")
    var author: PostAuthorBean? = null
    @JsonProperty("comments")
    var comments: List<PostCommentBean>? = null
    @JsonProperty("commentsCount")
    var commentsCount: Int = 0
    @JsonProperty("created")
    var createdAt: Date? = null
    @JsonProperty("headline")
    var headline: String? = null
    @JsonProperty("locale")
    var locale: String? = null
    @JsonProperty("organisationTags")
    var organisationTags: List<Tag>? = null
    @JsonProperty("permissions")
    var permissions: PostPermissions? = null
    @JsonProperty("position")
    var position: Int = 0
    @JsonProperty("postedTime")
    var postedAt: Date? = null
    @JsonProperty("story")
    var story: PostStory? = null
    @JsonProperty("updated")
    var updatedAt: Date? = null
    @JsonProperty("contentVersion")
    var version: String? = null
    /**
     * A value of -1 means the JSON carried no id.
     */
    @JsonProperty("id")
    var id: Long = -1
    /**
     * As with id, -1 remains when storyId is absent.
     */
    @JsonProperty("storyId")
    var storyId: Long = -1
    /**
     * Filled from the "mixSourceName" key, and stays empty if that key is absent.
     */
    @JsonProperty("mixSourceName")
    var storyName: String = ""

    /**
     * Options, styles and reactions start as fresh instances, so they are non-null even when the
     * JSON omits them.
     */
    @JsonProperty("options")
    var options: PostOptionsBean = PostOptionsBean()
    @JsonProperty("styles")
    var styles: PostStyleBean = PostStyleBean()

    @JsonProperty("reactions")
    var reactions: PostReactionsBean = PostReactionsBean()

    /**
     * The type is nullable, so an explicit JSON null replaces the false default.
     */
    @JsonProperty("isPinnedToTopOfNewsFeed")
    var isPinnedToTopOfNewsFeed: Boolean? = false
    @JsonProperty("published")
    var published: Boolean? = false
}
