/*
 * Models the blocks of a post's rich-text body as Jackson deserializes them from the server's
 * JSON. Jackson reads each object's "type" string, picks the matching nested subclass of the
 * sealed RichTextBlockBean, and builds it through the constructor parameters named by
 * @JsonProperty, filling an "id" and a block-specific "data" object. The nested Data, Item and
 * media classes mirror each block's payload, and some reuse beans from the media, posts and user
 * packages. Nullable types accept an absent or null value, while Kotlin's non-null parameter
 * checks reject null for the rest.
 */
package io.brasarel.sdk.data.api.beans.posts.content

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.brasarel.sdk.data.api.beans.media.ImageBean
import io.brasarel.sdk.data.api.beans.media.MediaStatus
import io.brasarel.sdk.data.api.beans.posts.common.PostBean
import io.brasarel.sdk.v2.data.api.user.beans.UserBeanImpl

/**
 * Jackson reads the subtype name from a "type" property inside the same object. With defaultImpl
 * set to Void, an object whose type is missing or matches no entry below deserializes to null
 * instead of failing, so an element in a list of blocks can come back null.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
    property = "type", defaultImpl = Void::class
)
/**
 * Each name here must equal the "type" string the server sends. Some names differ from the class
 * name: "image" is a gallery and "card" is a post.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = RichTextBlockBean.ParagraphBlockBean::class, name = "paragraph"),
    JsonSubTypes.Type(value = RichTextBlockBean.GalleryBlockBean::class, name = "image"),
    JsonSubTypes.Type(value = RichTextBlockBean.ListBlockBean::class, name = "list"),
    JsonSubTypes.Type(value = RichTextBlockBean.CheckListBlockBean::class, name = "checklist"),
    JsonSubTypes.Type(value = RichTextBlockBean.DelimiterBlockBean::class, name = "delimiter"),
    JsonSubTypes.Type(value = RichTextBlockBean.HeaderBlockBean::class, name = "header"),
    JsonSubTypes.Type(value = RichTextBlockBean.CodeBlockBean::class, name = "code"),
    JsonSubTypes.Type(value = RichTextBlockBean.QuoteBlockBean::class, name = "quote"),
    JsonSubTypes.Type(value = RichTextBlockBean.CalloutBlockBean::class, name = "callout"),
    JsonSubTypes.Type(value = RichTextBlockBean.EmbedLinkBlockBean::class, name = "embedlink"),
    JsonSubTypes.Type(value = RichTextBlockBean.TableBlockBean::class, name = "table"),
    JsonSubTypes.Type(value = RichTextBlockBean.VideoBlockBean::class, name = "video"),
    JsonSubTypes.Type(value = RichTextBlockBean.AudioBlockBean::class, name = "audio"),
    JsonSubTypes.Type(value = RichTextBlockBean.PdfBlockBean::class, name = "pdf"),
    JsonSubTypes.Type(value = RichTextBlockBean.FileBlockBean::class, name = "file"),
    JsonSubTypes.Type(value = RichTextBlockBean.StoryBlockBean::class, name = "story"),
    JsonSubTypes.Type(value = RichTextBlockBean.PostBlockBean::class, name = "card"),
    JsonSubTypes.Type(value = RichTextBlockBean.UserBlockBean::class, name = "user"),
)
sealed class RichTextBlockBean {

    // Each subtype fills this from its "id" JSON property. It is a String, unlike the Long ids of
    // the images and media inside blocks.
    abstract val id: String

    class ParagraphBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("text") val text: String?
        )
    }

    class HeaderBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        /**
         * Both fields are nullable, so a header without "level" still parses, with level set to
         * null, and any default is left to the reader.
         */
        data class Data(
            @param:JsonProperty("text") val text: String?,
            @param:JsonProperty("level") val level: Int?
        )
    }

    class GalleryBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Item>?
        )

        /**
         * Caption, image, and the image's id and url are all nullable, so a reader must handle an
         * item with no image or no url.
         */
        data class Item(
            @param:JsonProperty("caption") val caption: String?,
            @param:JsonProperty("image") val image: Image?
        )

        data class Image(
            @param:JsonProperty("id") val id: Long?,
            @param:JsonProperty("url") val url: String?
        )
    }

    class ListBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        /**
         * Element has no style of its own, so this single style covers the top level and every
         * nested level of the list.
         */
        data class Data(
            @param:JsonProperty("style") val style: Style?,
            @param:JsonProperty("items") val items: List<Element>?
        )

        /**
         * The element is recursive: its items hold a sub-list. For example, [{content: "a", items:
         * [{content: "b", items: null}]}] puts "b" one level below "a", and a null items ends the
         * nesting.
         */
        data class Element(
            @param:JsonProperty("content") val content: String?,
            @param:JsonProperty("items") val items: List<Element>?
        )

        enum class Style {
            @JsonProperty("unordered")
            Unordered,

            @JsonProperty("ordered")
            Ordered
        }
    }

    class CheckListBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Element>?
        )

        /**
         * checked is a nullable Boolean, so an absent state is null rather than false.
         */
        data class Element(
            @param:JsonProperty("text") val text: String?,
            @param:JsonProperty("checked") val checked: Boolean?
        )

    }

    class CodeBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("code") val code: String?
        )
    }

    class QuoteBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        /**
         * As with ListBlockBean.Style, the wire strings come from the annotations rather than the
         * constant names.
         */
        enum class Alignment {
            @JsonProperty("center")
            Center,

            @JsonProperty("left")
            Left
        }

        data class Data(
            @param:JsonProperty("text") val text: String?,
            @param:JsonProperty("caption") val caption: String?,
            @param:JsonProperty("alignment") val alignment: Alignment?
        )
    }

    class CalloutBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        /**
         * The JSON key "text" lands in a property named content, so code reading callouts must use
         * content.
         */
        data class Data(
            @param:JsonProperty("text") val content: String?,
            @param:JsonProperty("icon") val icon: String?
        )
    }

    class EmbedLinkBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("link") val link: LinkData?,
            @param:JsonProperty("caption") val caption: String?
        )

        data class LinkData(
            @param:JsonProperty("url") val url: String?,
            @param:JsonProperty("title") val title: String?,
            @param:JsonProperty("text") val text: String?,
            @param:JsonProperty("sourceName") val sourceName: String?
        ){
            /**
             * Because it is declared outside the constructor, image is left out of the generated
             * equals, hashCode, toString and copy. Its setter is private to LinkData, and it
             * starts as null.
             */
            var image: Image? = null
                private set
        }

        data class Image(
            @param:JsonProperty("id") val id: Long?,
            @param:JsonProperty("url") val url: String?
        )
    }


    // Here data and both of its fields are non-null Kotlin types, so a null data or content fails
    // the constructor's null check and the block cannot be built. content is a list of lists of
    // strings, for example [["a","b"],["c","d"]].
    class TableBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("withHeadings") val withHeadings: Boolean,
            @param:JsonProperty("content") val content: List<List<String>>
        )
    }

    class DelimiterBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data?,
    ) : RichTextBlockBean() {

        /**
         * This class has no properties, so a delimiter carries nothing beyond its id, and data may
         * be null.
         */
        class Data
    }

    // The video, audio, pdf and file blocks share one shape: a non-null data with a non-null items
    // list, where each item pairs a media object with an optional caption.
    class VideoBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Item>
        ) {
            data class Item(
                @param:JsonProperty("video") val video: Video,
                @param:JsonProperty("caption") val caption: String?
            ) {
                /**
                 * id and status are non-null, while url and thumb may be null. The audio and pdf
                 * items below repeat this shape.
                 */
                data class Video(
                    @param:JsonProperty("id") val id: Long,
                    @param:JsonProperty("status") val status: MediaStatus,
                    @param:JsonProperty("url") val url: String?,
                    @param:JsonProperty("thumb") val thumb: String?
                )
            }
        }
    }

    class AudioBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Item>
        ) {
            data class Item(
                @param:JsonProperty("audio") val audio: Audio,
                @param:JsonProperty("caption") val caption: String?
            ) {
                data class Audio(
                    @param:JsonProperty("id") val id: Long,
                    @param:JsonProperty("status") val status: MediaStatus,
                    @param:JsonProperty("url") val url: String?,
                    @param:JsonProperty("thumb") val thumb: String?
                )
            }
        }
    }

    class PdfBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Item>
        ) {
            data class Item(
                @param:JsonProperty("pdf") val pdf: Pdf,
                @param:JsonProperty("caption") val caption: String?
            ) {
                data class Pdf(
                    @param:JsonProperty("id") val id: Long,
                    @param:JsonProperty("status") val status: MediaStatus,
                    @param:JsonProperty("url") val url: String?,
                    @param:JsonProperty("thumb") val thumb: String?
                )
            }
        }
    }

    class FileBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        data class Data(
            @param:JsonProperty("items") val items: List<Item>
        ) {
            data class Item(
                @param:JsonProperty("file") val file: File,
                @param:JsonProperty("caption") val caption: String?
            ) {
                /**
                 * This differs from the other media items: the JSON key "originalFilename" maps to
                 * name, and a mime string takes the place of thumb.
                 */
                data class File(
                    @param:JsonProperty("id") val id: Long,
                    @param:JsonProperty("status") val status: MediaStatus,
                    @param:JsonProperty("url") val url: String?,
                    @param:JsonProperty("originalFilename") val name: String?,
                    @param:JsonProperty("mime") val mime: String?,
                )
            }
        }
    }

    class StoryBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        /**
         * story itself may be null, but once present its title is non-null, so a story object with
         * a null title fails the constructor's null check.
         */
        data class Data(
            @param:JsonProperty("story") val story: Story?
        ) {
            data class Story(
                @param:JsonProperty("id") val id: Long,
                @param:JsonProperty("title") val title: String,
                @param:JsonProperty("subtitle") val subtitle: String?,
                @param:JsonProperty("channelId") val channelId: Long,
                @param:JsonProperty("image") val image: ImageBean?
            )
        }
    }

    class PostBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        /**
         * The JSON key "storyCard" is read into card as a PostBean, and a null card still yields a
         * valid block.
         */
        data class Data(
            @param:JsonProperty("storyCard") val card: PostBean?
        )
    }

    class UserBlockBean(
        @JsonProperty("id") override val id: String,
        @JsonProperty("data") val data: Data,
    ) : RichTextBlockBean() {

        /**
         * user is typed as the concrete UserBeanImpl, which is the class Jackson instantiates
         * here, and a null user still yields a block.
         */
        data class Data(
            @param:JsonProperty("user") val user: UserBeanImpl?
        )
    }
}
