/*
 * Converts a domain RichText into a RichTextToDBDto for storage. Each block maps one-to-one, in
 * the same order, into its RichTextContentTable counterpart through a private converter per block
 * type, and nested items go through small helpers. PostRef and UserRef blocks keep only an id,
 * while the post or user they embed is collected into separate lists returned alongside the
 * content.
 */
package io.brasarel.sdk.data.db.local

import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.RichTextContentTable
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.v2.domain.entities.UserEntity

/**
 * `posts` and `users` fill as side effects of the block mapping below. They are handed to the DTO
 * after `map` has run eagerly, so they hold every embedded reference.
 */
internal fun RichText.toEntity(): RichTextToDBDto {
    val posts: MutableList<PostEntity> = mutableListOf()
    val users: MutableList<UserEntity> = mutableListOf()
    return RichTextToDBDto(
        data = RichTextContentTable(
            postId = postId,
            blocks = this.blocks.map {
                // The when's value is the mapped block, so it must cover every Block subtype. A
                // new subtype needs its own branch here.
                when (it) {
                    is RichText.Block.Callout -> it.toEntity()
                    is RichText.Block.CheckList -> it.toEntity()
                    is RichText.Block.Code -> it.toEntity()
                    is RichText.Block.Delimiter -> it.toEntity()
                    is RichText.Block.Gallery -> it.toEntity()
                    is RichText.Block.Header -> it.toEntity()
                    is RichText.Block.Link -> it.toEntity()
                    is RichText.Block.List -> it.toEntity()
                    is RichText.Block.Paragraph -> it.toEntity()
                    is RichText.Block.Quote -> it.toEntity()
                    is RichText.Block.Table -> it.toEntity()
                    is RichText.Block.Video -> it.toEntity()
                    is RichText.Block.Audio -> it.toEntity()
                    is RichText.Block.File -> it.toEntity()
                    is RichText.Block.Pdf -> it.toEntity()
                    is RichText.Block.StoryRef -> it.toEntity()
                    is RichText.Block.PostRef -> it.toEntity { posts.add(it) }
                    is RichText.Block.UserRef -> it.toEntity { users.add(it) }
                }
            }
        ),
        posts = posts,
        users = users
    )
}

private fun RichText.Block.Callout.toEntity(): RichTextContentTable.Block.Callout {
    return RichTextContentTable.Block.Callout(
        id = this.id,
        content = this.content,
        icon = this.icon
    )
}

private fun RichText.Block.CheckList.toEntity(): RichTextContentTable.Block.CheckList {
    return RichTextContentTable.Block.CheckList(
        id = this.id,
        items = this.items.map {
            // Items keep their order, each with its text and checked flag.
            RichTextContentTable.Block.CheckList.Element(
                text = it.text, checked = it.checked
            )
        }
    )
}

private fun RichText.Block.Code.toEntity(): RichTextContentTable.Block.Code {
    return RichTextContentTable.Block.Code(
        id = this.id, content = this.content
    )
}

private fun RichText.Block.Delimiter.toEntity(): RichTextContentTable.Block.Delimiter {
    return RichTextContentTable.Block.Delimiter(
        id = id
    )
}

private fun RichText.Block.Gallery.toEntity(): RichTextContentTable.Block.Gallery {
    return RichTextContentTable.Block.Gallery(
        id = this.id, images = this.images.map {
            RichTextContentTable.Block.Gallery.Image(
                id = it.id, caption = it.caption, url = it.url
            )
        }
    )
}

private fun RichText.Block.Header.toEntity(): RichTextContentTable.Block.Header {
    return RichTextContentTable.Block.Header(
        id = this.id, text = this.text, level = this.level
    )
}

private fun RichText.Block.Link.toEntity(): RichTextContentTable.Block.Link {
    // A missing image stays null.
    return RichTextContentTable.Block.Link(
        id = id, link = RichTextContentTable.Block.Link.LinkData(
            url = this.link.url,
            title = this.link.title,
            text = this.link.text,
            sourceName = this.link.sourceName,
            image = this.link.image?.let {
                RichTextContentTable.Block.Link.Image(
                    id = it.id, url = it.url
                )
            }
        ), caption = this.caption
    )
}

private fun RichText.Block.List.toEntity(): RichTextContentTable.Block.List {
    // This local extension calls itself through `items`, so nested lists convert to any depth. An
    // element with no sub-items maps to an empty list.
    fun RichText.Block.List.Element.toEntity(): RichTextContentTable.Block.List.Element {
        return RichTextContentTable.Block.List.Element(
            content = this.content, items = this.items.map(RichText.Block.List.Element::toEntity)
        )
    }
    return RichTextContentTable.Block.List(
        id = this.id, style = when (this.style) {
            RichText.Block.List.Style.Ordered -> RichTextContentTable.Block.List.Style.Ordered
            RichText.Block.List.Style.Unordered -> RichTextContentTable.Block.List.Style.Unordered
        }, items = this.items.map(RichText.Block.List.Element::toEntity)
    )
}

private fun RichText.Block.Paragraph.toEntity(): RichTextContentTable.Block.Paragraph {
    return RichTextContentTable.Block.Paragraph(
        id = this.id, text = this.text
    )
}

private fun RichText.Block.Quote.toEntity(): RichTextContentTable.Block.Quote {
    return RichTextContentTable.Block.Quote(
        id = this.id, text = this.text, caption = this.caption, alignment = when(this.alignment) {
            RichText.Block.Quote.Alignment.Center -> RichTextContentTable.Block.Quote.Alignment.Center
            RichText.Block.Quote.Alignment.Left -> RichTextContentTable.Block.Quote.Alignment.Left
        })
}

private fun RichText.Block.Table.toEntity(): RichTextContentTable.Block.Table {
    return RichTextContentTable.Block.Table(
        id = this.id, withHeadings = this.withHeadings, content = this.content
    )
}

private fun RichText.Block.Video.toEntity(): RichTextContentTable.Block.Video {
    return RichTextContentTable.Block.Video(
        id = this.id, items = this.items.map { mapVideoItem(it) })
}

private fun mapVideoItem(item: RichText.Block.Video.Item): RichTextContentTable.Block.Video.Item {
    return RichTextContentTable.Block.Video.Item(
        id = item.id, status = item.status, url = item.url, thumb = item.thumb, caption = item.caption
    )
}

/**
 * Besides its items, an audio block also keeps the storyId and postId it belongs to.
 */
private fun RichText.Block.Audio.toEntity(): RichTextContentTable.Block.Audio  {
    return RichTextContentTable.Block.Audio(
        id = this.id, items = this.items.map { mapAudioItem(it) }, storyId = this.storyId, postId = this.postId
    )
}

private fun mapAudioItem(item: RichText.Block.Audio.Item): RichTextContentTable.Block.Audio.Item {
    return RichTextContentTable.Block.Audio.Item(
        id = item.id,
        status = item.status,
        url = item.url,
        thumb = item.thumb,
        caption = item.caption
    )
}

private fun RichText.Block.Pdf.toEntity(): RichTextContentTable.Block.Pdf {
    return RichTextContentTable.Block.Pdf(
        id = this.id, items = this.items.map { mapPdfItem(it) }
    )
}

private fun mapPdfItem(item: RichText.Block.Pdf.Item): RichTextContentTable.Block.Pdf.Item {
    return RichTextContentTable.Block.Pdf.Item(
        id = item.id, status = item.status, url = item.url, thumb = item.thumb, caption = item.caption
    )
}

/**
 * The domain File block holds a single item, but the stored form holds a list, so it is always
 * saved as a one-element list.
 */
private fun RichText.Block.File.toEntity(): RichTextContentTable.Block.File {
    return RichTextContentTable.Block.File(
        id = this.id, items = listOf(mapFileItem(this.item))
    )
}

private fun mapFileItem(item: RichText.Block.File.Item): RichTextContentTable.Block.File.Item {
    return RichTextContentTable.Block.File.Item(
        id = item.id, status = item.status, url = item.url, mime = item.mime, name = item.name, caption = item.caption
    )
}


/**
 * A null story stays null; otherwise its ids, title, subtitle and image are copied.
 */
private fun RichText.Block.StoryRef.toEntity(): RichTextContentTable.Block.StoryRef {
    return RichTextContentTable.Block.StoryRef(
        id = this.id, story = this.story?.let { mapStory(it) })
}

private fun mapStory(story: RichText.Block.StoryRef.Story): RichTextContentTable.Block.StoryRef.Story {
    return RichTextContentTable.Block.StoryRef.Story(
        storyId = story.storyId,
        channelId = story.channelId,
        title = story.title,
        subtitle = story.subtitle,
        image = story.image
    )
}

/**
 * The embedded post goes to `onPost` before the block is built, and the block stores only an id.
 * With no post, nothing is collected and postId is -1. If the post exists but its inner `post` is
 * null, the entity is still collected, yet postId is also -1.
 */
private fun RichText.Block.PostRef.toEntity(onPost: (PostEntity) -> Unit): RichTextContentTable.Block.PostRef {
    this.post?.let(onPost)
    return RichTextContentTable.Block.PostRef(
        id = this.id, postId = this.post?.post?.id ?: -1
    )
}

/**
 * Same pattern for users: a present user goes to `onUser` and its id is stored, while a null user
 * stores -1 and collects nothing.
 */
private fun RichText.Block.UserRef.toEntity(onUser: (UserEntity) -> Unit): RichTextContentTable.Block.UserRef {
    this.user?.let(onUser)
    return RichTextContentTable.Block.UserRef(id = this.id, userId = this.user?.id ?: -1)
}
