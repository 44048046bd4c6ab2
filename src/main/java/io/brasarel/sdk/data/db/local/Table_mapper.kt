/*
 * Converts a stored rich-text row into the domain RichText model. The public toEntity walks the
 * stored blocks in order and sends each one through mapBlock, which picks one private converter
 * per block variant. Post and user references are not loaded here: they are looked up by id in
 * lists the caller passes in, so those lists must hold every post and user the content may point
 * to. Nested list elements are converted recursively, and the other converters copy fields one to
 * one.
 */
package io.brasarel.sdk.data.db.local

import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.RichTextContentTable
import io.brasarel.sdk.data.db.tables.RichTextContentTable.Block
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.v2.domain.entities.UserEntity

/**
 * The row's postId is carried over and block order is kept; mapNotNull drops null entries, so
 * stored blocks [Paragraph, null, Header] become two domain blocks.
 */
fun RichTextContentTable.toEntity(posts: List<PostEntity>, users: List<UserEntity>): RichText = RichText(
    postId,
    blocks.mapNotNull { block -> mapBlock(block, posts, users) },
)

/**
 * This when is used as a value with no else branch, so adding a new Block variant stops
 * compilation until a branch is added here. A null block maps to null and is then filtered out by
 * the caller.
 */
private fun mapBlock(
    block: Block?,
    posts: List<PostEntity>,
    users: List<UserEntity>,
): RichText.Block? = when (block) {
    is Block.Callout -> block.toEntity()
    is Block.CheckList -> block.toEntity()
    is Block.Code -> block.toEntity()
    is Block.Delimiter -> block.toEntity()
    is Block.Gallery -> block.toEntity()
    is Block.Header -> block.toEntity()
    is Block.Link -> block.toEntity()
    is Block.List -> block.toEntity()
    is Block.Paragraph -> block.toEntity()
    is Block.Quote -> block.toEntity()
    is Block.Table -> block.toEntity()
    is Block.Video -> block.toEntity()
    is Block.Audio -> block.toEntity()
    is Block.Pdf -> block.toEntity()
    is Block.File -> block.toEntity()
    is Block.PostRef -> block.toEntity { id -> posts.firstOrNull { it.post.id == id } }
    is Block.StoryRef -> block.toEntity()
    is Block.UserRef -> block.toEntity { id -> users.firstOrNull { it.id == id } }
    null -> null
}

private fun Block.Table.toEntity(): RichText.Block.Table =
    RichText.Block.Table(
        id = id,
        withHeadings = withHeadings,
        content = content,
    )

private fun Block.Quote.toEntity(): RichText.Block.Quote =
    RichText.Block.Quote(
        id = id,
        text = text,
        caption = caption,
        alignment = when (alignment) {
            // Alignment is mapped explicitly between the stored and domain enums, so each side can
            // change without relying on shared ordinals or names.
            Block.Quote.Alignment.Center -> RichText.Block.Quote.Alignment.Center
            Block.Quote.Alignment.Left -> RichText.Block.Quote.Alignment.Left
        },
    )

private fun Block.Paragraph.toEntity(): RichText.Block.Paragraph = RichText.Block.Paragraph(
    id = id,
    text = text,
)

private fun Block.List.toEntity(): RichText.Block.List =
    RichText.Block.List(
        id = id,
        style = when (style) {
            Block.List.Style.Unordered -> RichText.Block.List.Style.Unordered
            Block.List.Style.Ordered -> RichText.Block.List.Style.Ordered
        },
        items = items.map { mapListElement(it) },
    )

/**
 * Recursion depth follows the stored nesting depth; an element whose items list is empty ends that
 * branch, so an element with two nested children, each having none, makes three calls.
 */
private fun mapListElement(element: Block.List.Element): RichText.Block.List.Element {
    return RichText.Block.List.Element(
        content = element.content,
        items = element.items.map { mapListElement(it) },
    )
}

private fun Block.Link.toEntity(): RichText.Block.Link =
    RichText.Block.Link(
        id = id,
        link = RichText.Block.Link.LinkData(
            url = link.url,
            title = link.title,
            text = link.text,
            sourceName = link.sourceName,
            image = link.image?.let {
                RichText.Block.Link.Image(
                    id = it.id,
                    url = it.url,
                )
            },
        ),
        caption = caption,
    )

private fun Block.Header.toEntity(): RichText.Block.Header =
    RichText.Block.Header(
        id = id,
        text = text,
        level = level,
    )

private fun Block.Gallery.toEntity(): RichText.Block.Gallery =
    RichText.Block.Gallery(
        id = id,
        images = images.map { image ->
            RichText.Block.Gallery.Image(
                id = image.id,
                url = image.url,
                caption = image.caption,
            )
        },
    )

private fun Block.Delimiter.toEntity(): RichText.Block.Delimiter =
    RichText.Block.Delimiter(id)

private fun Block.Code.toEntity(): RichText.Block.Code =
    RichText.Block.Code(
        id = id,
        content = content,
    )

private fun Block.CheckList.toEntity(): RichText.Block.CheckList =
    RichText.Block.CheckList(
        id = id,
        items = items.map { item ->
            RichText.Block.CheckList.Element(
                text = item.text,
                checked = item.checked,
            )
        },
    )

private fun Block.Callout.toEntity(): RichText.Block.Callout =
    RichText.Block.Callout(
        id = id,
        content = content,
        icon = icon,
    )

private fun Block.Video.toEntity(): RichText.Block.Video =
    RichText.Block.Video(
        id = id,
        items = items.map { mapVideoItem(it) },
    )

private fun mapVideoItem(item: Block.Video.Item): RichText.Block.Video.Item =
    RichText.Block.Video.Item(
        id = item.id,
        status = item.status,
        url = item.url,
        thumb = item.thumb,
        caption = item.caption,
    )

/**
 * postId and storyId are copied onto the audio block as well as its items, so playback code can
 * tell which post or story owns the audio.
 */
private fun Block.Audio.toEntity(): RichText.Block.Audio = RichText.Block.Audio(
    id = id,
    items = items.map { mapAudioItem(it) },
    postId = postId,
    storyId = storyId,
)

private fun mapAudioItem(item: Block.Audio.Item): RichText.Block.Audio.Item =
    RichText.Block.Audio.Item(
        id = item.id,
        status = item.status,
        url = item.url,
        thumb = item.thumb,
        caption = item.caption,
    )

private fun Block.Pdf.toEntity(): RichText.Block.Pdf =
    RichText.Block.Pdf(
        id = id,
        items = items.map { mapPdfItem(it) },
    )

private fun mapPdfItem(item: Block.Pdf.Item): RichText.Block.Pdf.Item {
    return RichText.Block.Pdf.Item(
        id = item.id,
        status = item.status,
        url = item.url,
        thumb = item.thumb,
        caption = item.caption,
    )
}

private fun Block.File.toEntity(): RichText.Block.File {
    // Every stored item is converted before one is picked; if the stored list is empty, first()
    // throws NoSuchElementException and the whole RichText conversion fails.
    val items = items.map { item -> mapFileItem(item) }
    return RichText.Block.File(
        id = id,
        item = items.first(), // only the first stored item is used
    )
}

private fun mapFileItem(item: Block.File.Item): RichText.Block.File.Item {
    return RichText.Block.File.Item(
        id = item.id,
        status = item.status,
        url = item.url,
        name = item.name,
        mime = item.mime,
        caption = item.caption,
    )
}

/**
 * The callback receives the referenced postId, not this block's own id.
 */
private fun Block.PostRef.toEntity(getPost: (id: Long) -> PostEntity?): RichText.Block.PostRef =
    RichText.Block.PostRef(
        id = id,
        post = getPost(postId),
    )

/**
 * A block stored without a story keeps a null story instead of being dropped.
 */
private fun Block.StoryRef.toEntity(): RichText.Block.StoryRef =
    RichText.Block.StoryRef(
        id = id,
        story = story?.let { mapStory(it) },
    )

private fun mapStory(story: Block.StoryRef.Story): RichText.Block.StoryRef.Story {
    return RichText.Block.StoryRef.Story(
        storyId = story.storyId,
        channelId = story.channelId,
        title = story.title,
        subtitle = story.subtitle,
        image = story.image,
    )
}

/**
 * Resolves like PostRef: the first user with a matching id is used, and an unknown userId gives a
 * null user while the block remains.
 */
private fun Block.UserRef.toEntity(getUser: (id: Long) -> UserEntity?): RichText.Block.UserRef {
    return RichText.Block.UserRef(
        id = id,
        user = getUser(userId),
    )
}
