/*
 * Models a post's rich content as an immutable, ordered list of typed blocks tied to one post id.
 * Block is a sealed hierarchy, so a `when` over a block can be exhaustive, and the compiler flags
 * any subtype a consumer leaves out. Each block exposes a string id. Media, link and reference
 * blocks nest their own small data classes for items. Since all are data classes, equality and
 * copy go by field values, so changing a block means copying it with new fields.
 */
package io.brasarel.sdk.domain.entity

import io.brasarel.sdk.data.api.beans.media.MediaStatus
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.v2.domain.entities.UserEntity

data class RichText(
    val postId: Long,
    val blocks: List<Block>,
) {
    /**
     * Every subtype must supply id, but nothing here makes ids unique within blocks.
     */
    sealed class Block {
        abstract val id: String

        data class Paragraph(
            override val id: String,
            val text: String,
        ) : Block()

        data class Header(
            override val id: String,
            val text: String,
            val level: Int,
        ) : Block()

        /**
         * Inside Block this name shadows Kotlin's List, which is why fields in this hierarchy
         * spell out kotlin.collections.List; in RichText.blocks the plain List still means
         * Kotlin's.
         */
        data class List(
            override val id: String,
            val style: Style,
            val items: kotlin.collections.List<Element>,
        ) : Block() {

            enum class Style {
                Unordered, Ordered
            }

            /**
             * Element is recursive: a bullet "A" with sub-bullets "A1" and "A2" is one Element
             * whose items holds two Elements, each with an empty items list.
             */
            data class Element(
                val content: String,
                val items: kotlin.collections.List<Element>,
            )
        }

        data class Delimiter(
            override val id: String,
        ) : Block()

        /**
         * content is a list of rows, each a list of cell strings; nothing here requires rows to
         * have equal lengths.
         */
        data class Table(
            override val id: String,
            val withHeadings: Boolean,
            val content: kotlin.collections.List<kotlin.collections.List<String>>,
        ) : Block()

        data class Code(
            override val id: String,
            val content: String,
        ) : Block()

        data class CheckList(
            override val id: String,
            val items: kotlin.collections.List<Element>,
        ) : Block() {
            data class Element(
                val text: String,
                val checked: Boolean,
            )
        }

        /**
         * Both caption and LinkData.image are nullable, so a link block can lack either and
         * consumers must handle that.
         */
        data class Link(
            override val id: String,
            val link: LinkData,
            val caption: String?,
        ) : Block() {

            data class LinkData(
                val url: String,
                val title: String,
                val text: String,
                val sourceName: String,
                val image: Image?,
            )

            data class Image(
                val id: Long,
                val url: String,
            )
        }

        data class Callout(
            override val id: String,
            val content: String,
            val icon: String,
        ) : Block()

        data class UserRef(
            override val id: String,
            val user: UserEntity?,
        ) : Block()

        data class Quote(
            override val id: String,
            val text: String,
            val caption: String?,
            val alignment: Alignment,
        ) : Block() {
            enum class Alignment {
                Center, Left
            }
        }

        data class Gallery(
            override val id: String,
            val images: kotlin.collections.List<Image>,
        ) : Block() {
            data class Image(
                val id: Long,
                val url: String,
                val caption: String?,
            )
        }

        /**
         * Unlike Video and Pdf, Audio also carries postId and storyId alongside its items.
         */
        data class Audio(
            override val id: String,
            val items: kotlin.collections.List<Item>,
            val postId: Long,
            val storyId: Long,
        ) : Block() {
            data class Item(
                val id: Long,
                val status: MediaStatus,
                val url: String?,
                val thumb: String?,
                val caption: String?,
            )
        }

        data class Video(
            override val id: String,
            val items: kotlin.collections.List<Item>,
        ) : Block() {
            data class Item(
                val id: Long,
                val status: MediaStatus,
                val url: String?,
                val thumb: String?,
                val caption: String?,
            )
        }

        /**
         * File keeps two separate states: item.status is the MediaStatus of the media, while
         * status is a DownloadStatus that becomes Unknown when the constructor omits it.
         */
        data class File(
            override val id: String,
            val item: Item,
            val status: DownloadStatus = DownloadStatus.Unknown,
        ) : Block() {
            data class Item(
                val id: Long,
                val status: MediaStatus,
                val url: String?,
                val name: String?,
                val mime: String?,
                val caption: String?,
            )
        }

        data class Pdf(
            override val id: String,
            val items: kotlin.collections.List<Item>,
        ) : Block() {
            data class Item(
                val id: Long,
                val status: MediaStatus,
                val url: String?,
                val thumb: String?,
                val caption: String?,
            )
        }

        /**
         * story is nullable, so consumers must handle a reference with no resolved target; UserRef
         * and PostRef follow the same rule with user and post.
         */
        data class StoryRef(
            override val id: String,
            val story: Story?,
        ) : Block() {
            data class Story(
                val storyId: Long,
                val channelId: Long,
                val title: String,
                val subtitle: String,
                val image: String?,
            )
        }

        data class PostRef(
            override val id: String,
            val post: PostEntity?,
        ) : Block()
    }
}
