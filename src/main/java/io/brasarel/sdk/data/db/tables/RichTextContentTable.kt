/*
 * Defines the Room row that stores a post's rich-text body, along with the Jackson-mapped block
 * model that the body is made of. A row is keyed by the post id and keeps the whole ordered list
 * of blocks as a single field. Room maps that field through the registered block converter. Each
 * element of the list is one subtype of the sealed Block hierarchy, and Jackson picks the subtype
 * from the "type" property of each JSON object. Several block kinds nest their own item classes,
 * and List elements can nest recursively.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.brasarel.sdk.data.api.beans.media.MediaStatus

/**
 * One row holds one post. blocks cannot be stored by Room as a plain column, so the entity-level
 * TypeConverters annotation supplies the conversion for it, and the block order is kept as the
 * list order.
 */
@Entity(tableName = "rich_text")
@TypeConverters(RichTextContentTableBlockConverter::class)
data class RichTextContentTable(
    @PrimaryKey val postId: Long,
    val blocks: List<Block>
) {
    /**
     * Jackson reads the "type" property to choose the subtype. Because defaultImpl is Void, an
     * object whose type name is unknown or missing deserializes to null instead of failing, so a
     * new block kind from the server does not break parsing of the whole list.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Void::class
    )
    /**
     * The wire names do not always match the class names. "image" becomes Gallery, "embedlink"
     * becomes Link, "story" becomes StoryRef, "user" becomes UserRef and "card" becomes PostRef.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(Block.Paragraph::class, name = "paragraph"),
        JsonSubTypes.Type(Block.Gallery::class, name = "image"),
        JsonSubTypes.Type(Block.List::class, name = "list"),
        JsonSubTypes.Type(Block.CheckList::class, name = "checklist"),
        JsonSubTypes.Type(Block.Delimiter::class, name = "delimiter"),
        JsonSubTypes.Type(Block.Header::class, name = "header"),
        JsonSubTypes.Type(Block.Code::class, name = "code"),
        JsonSubTypes.Type(Block.Quote::class, name = "quote"),
        JsonSubTypes.Type(Block.Callout::class, name = "callout"),
        JsonSubTypes.Type(Block.Link::class, name = "embedlink"),
        JsonSubTypes.Type(Block.Video::class, name = "video"),
        JsonSubTypes.Type(Block.Audio::class, name = "audio"),
        JsonSubTypes.Type(Block.Pdf::class, name = "pdf"),
        JsonSubTypes.Type(Block.File::class, name = "file"),
        JsonSubTypes.Type(Block.StoryRef::class, name = "story"),
        JsonSubTypes.Type(Block.Table::class, name = "table"),
        JsonSubTypes.Type(Block.UserRef::class, name = "user"),
        JsonSubTypes.Type(Block.PostRef::class, name = "card"),
    )
    /**
     * Adding a block kind needs three things: a subclass here, a matching JsonSubTypes entry with
     * its wire name, and whatever handling the converter and consumers need. Without the
     * JsonSubTypes entry, that kind falls through to the Void default.
     */
    sealed class Block {
        /**
         * The block id is a String, unlike the Long ids carried by nested images and media items,
         * so the two kinds of id must not be mixed.
         */
        abstract val id: String

        /**
         * story is nullable, so a story reference can arrive with no story details, and consumers
         * must handle that case.
         */
        data class StoryRef(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("story")
            val story: Story?
        ) : Block() {
            /**
             * Only image is optional. Missing storyId, channelId, title or subtitle values cannot
             * be represented, because these fields are non-null.
             */
            data class Story(
                @JsonProperty("storyId")
                val storyId: Long,
                @JsonProperty("channelId")
                val channelId: Long,
                @JsonProperty("title")
                val title: String,
                @JsonProperty("subtitle")
                val subtitle: String,
                @JsonProperty("image")
                val image: String?,
            )
        }

        /**
         * Таблица. Содержит в себе необязательную строку заголовков.
         *
         * [content] - содержит массив строк. Каждая строка - массив текстовых значений для ячеек в строке.
         */
        data class Table(
            override val id: String,
            val withHeadings: Boolean,
            val content: kotlin.collections.List<kotlin.collections.List<String>>
        ) : Block()

        /**
         * This block is sent under the wire name "embedlink". The link preview is required, while
         * the caption may be absent.
         */
        data class Link(
            override val id: String,
            @JsonProperty("link")
            val link: LinkData,
            @JsonProperty("caption")
            val caption: String?
        ) : Block() {
            /**
             * The preview's url, title, text and sourceName are all non-null Strings. Only the
             * preview image is optional.
             */
            data class LinkData(
                @JsonProperty("url")
                val url: String,
                @JsonProperty("title")
                val title: String,
                @JsonProperty("text")
                val text: String,
                @JsonProperty("sourceName")
                val sourceName: String,
                @JsonProperty("image")
                val image: Image?
            )

            /**
             * This is separate from Gallery.Image and has no caption, so the two image classes are
             * not interchangeable.
             */
            data class Image(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("url")
                val url: String
            )
        }

        /**
         * Заголовок.
         *
         * [text] - текст заголовка.
         * [level] - уровень заголовка.
         */
        data class Header(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("text")
            val text: String,
            @JsonProperty("level")
            val level: Int
        ) : Block()

        /**
         * Параграф текста.
         *
         * [text] - текст параграфа.
         */
        data class Paragraph(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("text")
            val text: String
        ) : Block()

        /**
         * Пользовательская выноска.
         *
         * [content] - текст выноски.
         * [icon] - иконка выноски.
         */
        data class Callout(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("content")
            val content: String,
            @JsonProperty("icon")
            val icon: String
        ) : Block()


        /**
         * Список.
         *
         * Поддерживает вложенность; по этой причине [Element] может содержать в себе другой массив того же типа.
         *
         * Пример:
         * Список
         * - |- Список
         *   - |- Список
         *   - |-
         *   - |-
         * - |- {рекурсия!}
         *   - |- Список
         *   - |- Список
         *   - |- Список
         * - |- Список
         *   - |-
         *   - |-
         *
         * [style] - список может быть нумерованным и ненумерованным. Style.Ordered - нумерованный, Style.Unordered - ненумерованный.
         * [items] - содержит коллекцию элементов в списке.
         */
        data class List(
            override val id: String,
            @JsonProperty("style")
            val style: Style,
            @JsonProperty("items")
            val items: Collection<Element>
        ) : Block() {
            /**
             * Nesting is recursive through items, and the types put no limit on depth. For
             * example, a list with one element "A" whose items holds "A1" and "A2" renders as A
             * with two children. A leaf carries an empty items collection.
             */
            data class Element(
                @JsonProperty("content")
                val content: String,
                @JsonProperty("items")
                val items: Collection<Element>
            )

            /**
             * The JSON values are the lowercase names set on each constant, not the Kotlin names,
             * so a new style also needs its own JsonProperty value.
             */
            enum class Style {
                /**
                 * Maps the JSON value "unordered" to this constant.
                 */
                @JsonProperty("unordered")
                Unordered,

                @JsonProperty("ordered")
                Ordered
            }
        }

        /**
         * Чек-лист.
         *
         * [items] - коллекция элементов в чек-листе.
         */
        data class CheckList(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("items")
            val items: Collection<Element>
        ) : Block() {
            /**
             * Unlike List.Element, a checklist element has no child items, so checklists are
             * always flat. Each element carries its own checked state.
             */
            data class Element(
                @JsonProperty("text")
                val text: String,
                @JsonProperty("checked")
                val checked: Boolean
            )
        }

        /**
         * Блок кода.
         *
         * [content] - содержимое блока кода.
         */
        data class Code(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("content")
            val content: String
        ) : Block()

        /**
         * The caption is optional, but alignment is required and must be one of the two Alignment
         * values.
         */
        data class Quote(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("text")
            val text: String,
            @JsonProperty("caption")
            val caption: String?,
            @JsonProperty("alignment")
            val alignment: Alignment
        ) : Block() {
            /**
             * Only centered and left alignment are modelled. The JSON values are the lowercase
             * names set on each constant.
             */
            enum class Alignment {
                @JsonProperty("center")
                Center,

                /**
                 * Maps the JSON value "left" to this constant.
                 */
                @JsonProperty("left")
                Left
            }
        }

        /**
         * Галерея изображений.
         *
         * [images] - содержит коллекцию изображений в галерее.
         */
        data class Gallery(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("images")
            val images: Collection<Image>
        ) : Block() {
            /**
             * Gallery blocks are sent under the wire name "image". Each image has a numeric id and
             * a required url, and its caption may be null.
             */
            data class Image(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("caption")
                val caption: String?,
                @JsonProperty("url")
                val url: String
            )
        }

        /**
         * Carries only the numeric user id and no display data for that user.
         */
        data class UserRef(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("userId")
            val userId: Long
        ) : Block()

        /**
         * Sent under the wire name "card". Its postId is the referenced post's id, carried in the
         * block, and is a different field from the table's primary key postId.
         */
        data class PostRef(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("postId")
            val postId: Long
        ) : Block()

        /**
         * Items is an ordered list. Each item pairs a MediaStatus with a nullable url and thumb,
         * so consumers must handle an item that has a status but no url.
         */
        data class Video(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("items")
            val items: kotlin.collections.List<Item>
        ) : Block() {
            /**
             * Same shape as the Audio and Pdf item classes, but a separate type, so values cannot
             * be passed between them.
             */
            data class Item(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("status")
                val status: MediaStatus,
                @JsonProperty("url")
                val url: String?,
                @JsonProperty("thumb")
                val thumb: String?,
                @JsonProperty("caption")
                val caption: String?
            )
        }

        /**
         * Unlike the Video, Pdf and File blocks, audio also carries storyId and postId, and both
         * are non-null Longs in the JSON.
         */
        data class Audio(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("items")
            val items: kotlin.collections.List<Item>,
            @JsonProperty("storyId")
            val storyId: Long,
            @JsonProperty("postId")
            val postId: Long,
        ) : Block() {
            /**
             * Same fields as Video.Item: a numeric id, a status, and optional url, thumb and
             * caption.
             */
            data class Item(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("status")
                val status: MediaStatus,
                @JsonProperty("url")
                val url: String?,
                @JsonProperty("thumb")
                val thumb: String?,
                @JsonProperty("caption")
                val caption: String?
            )
        }

        /**
         * Holds an ordered list of PDF items, each with its own status and optional url.
         */
        data class Pdf(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("items")
            val items: kotlin.collections.List<Item>
        ) : Block() {
            /**
             * Same fields as Video.Item, kept as a separate type scoped to Pdf.
             */
            data class Item(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("status")
                val status: MediaStatus,
                @JsonProperty("url")
                val url: String?,
                @JsonProperty("thumb")
                val thumb: String?,
                @JsonProperty("caption")
                val caption: String?
            )
        }

        /**
         * A generic file attachment block. It lists items with a status, like the other media
         * blocks.
         */
        data class File(
            @JsonProperty("id")
            override val id: String,
            @JsonProperty("items")
            val items: kotlin.collections.List<Item>
        ) : Block() {
            /**
             * In place of thumb, a file item has an optional name and mime type, and both may be
             * null along with url and caption.
             */
            data class Item(
                @JsonProperty("id")
                val id: Long,
                @JsonProperty("status")
                val status: MediaStatus,
                @JsonProperty("url")
                val url: String?,
                @JsonProperty("name")
                val name: String?,
                @JsonProperty("mime")
                val mime: String?,
                @JsonProperty("caption")
                val caption: String?
            )
        }

        /**
         * Carries no content besides its id. It only marks a separation between neighbouring
         * blocks.
         */
        data class Delimiter(@JsonProperty("id") override val id: String) : Block()
    }
}
