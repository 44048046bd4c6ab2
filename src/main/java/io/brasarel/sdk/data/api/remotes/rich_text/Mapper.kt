/*
 * Converts rich-text post content beans from the API into the domain RichText model. The public
 * toEntity walks the block list and hands each bean to mapBlock, which picks a per-type converter
 * by subtype. Most converters return null when a required field is missing, and mapNotNull then
 * drops that block, so the result keeps only complete blocks in their original order. Private
 * helpers convert nested items such as gallery images, checklist entries, recursive list elements
 * and media items. The storyId argument reaches only audio blocks, and postId reaches audio blocks
 * and the RichText itself.
 */
package io.brasarel.sdk.data.api.remotes.rich_text

import android.util.Log
import io.brasarel.sdk.data.api.beans.posts.content.RichTextBlockBean
import io.brasarel.sdk.data.api.beans.posts.content.RichTextPostContent
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.repo.MapperUtil
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.v2.domain.entities.UserEntity

fun RichTextPostContent.toEntity(
    storyId: Long,
    postId: Long,
): RichText {
    // A null block list yields an empty RichText rather than null. Any block whose converter
    // returns null is skipped. For example, beans [paragraph, header without level, code] give two
    // blocks: the paragraph and the code.
    val blocks = blocks?.mapNotNull { mapBlock(storyId, postId, it) }.orEmpty()
    return RichText(
        postId = postId,
        blocks = blocks,
    )
}

private fun mapBlock(
    storyId: Long,
    postId: Long,
    bean: RichTextBlockBean?,
): RichText.Block? {
    // Because the when is used as a value, it must stay exhaustive, so a new block bean subtype
    // needs its own branch here. The only fallback is the null branch, which logs and skips a null
    // entry.
    val result = when (bean) {
        is RichTextBlockBean.AudioBlockBean -> bean.toEntity(storyId, postId)
        is RichTextBlockBean.CalloutBlockBean -> bean.toEntity()
        is RichTextBlockBean.CheckListBlockBean -> bean.toEntity()
        is RichTextBlockBean.CodeBlockBean -> bean.toEntity()
        is RichTextBlockBean.DelimiterBlockBean -> bean.toEntity()
        is RichTextBlockBean.EmbedLinkBlockBean -> bean.toEntity()
        is RichTextBlockBean.FileBlockBean -> bean.toEntity()
        is RichTextBlockBean.GalleryBlockBean -> bean.toEntity()
        is RichTextBlockBean.HeaderBlockBean -> bean.toEntity()
        is RichTextBlockBean.ListBlockBean -> bean.toEntity()
        is RichTextBlockBean.ParagraphBlockBean -> bean.toEntity()
        is RichTextBlockBean.PdfBlockBean -> bean.toEntity()
        is RichTextBlockBean.PostBlockBean -> bean.toEntity()
        is RichTextBlockBean.QuoteBlockBean -> bean.toEntity()
        is RichTextBlockBean.StoryBlockBean -> bean.toEntity()
        is RichTextBlockBean.TableBlockBean -> bean.toEntity()
        is RichTextBlockBean.UserBlockBean -> bean.toEntity()
        is RichTextBlockBean.VideoBlockBean -> bean.toEntity()
        null -> {
            Log.d("RichTextPostContent", "unknown block $bean")
            null
        }
    }
    // Logs every outcome, including the null ones that the caller will drop.
    Log.d("RichTextPostContent", "processed item result$result")
    return result
}

private fun RichTextBlockBean.CalloutBlockBean.toEntity(): RichText.Block.Callout? {
    // Both content and icon are required. If either is missing, the whole callout is dropped.
    val content = data?.content ?: return null
    val icon = data?.icon ?: return null
    return RichText.Block.Callout(
        id = id,
        content = content,
        icon = icon,
    )
}

private fun RichTextBlockBean.CheckListBlockBean.toEntity(): RichText.Block.CheckList? {
    // A null items list drops the block. Entries that fail mapCheckListElement are removed, and if
    // none survive the block is dropped too.
    val items = data?.items?.mapNotNull { mapCheckListElement(it) } ?: return null
    if (items.isEmpty()) return null
    return RichText.Block.CheckList(
        id = id,
        items = items,
    )
}

private fun RichTextBlockBean.CodeBlockBean.toEntity(): RichText.Block.Code? {
    val code = data?.code ?: return null
    return RichText.Block.Code(
        id = id,
        content = code,
    )
}

/**
 * A delimiter carries no data, so it is built whenever the bean is present.
 */
private fun RichTextBlockBean.DelimiterBlockBean.toEntity(): RichText.Block.Delimiter {
    return RichText.Block.Delimiter(
        id = id,
    )
}

private fun RichTextBlockBean.EmbedLinkBlockBean.toEntity(): RichText.Block.Link? {
    // The caption is optional, but url, title, text and sourceName of the link are all required
    // for the block to survive.
    val caption = data?.caption
    val linkBean = data?.link ?: return null
    val url = linkBean.url ?: return null
    val title = linkBean.title ?: return null
    val description = linkBean.text ?: return null
    val sourceName = linkBean.sourceName ?: return null
    // The image is optional. An image with a missing id or url becomes a null image instead of
    // dropping the whole link block.
    val linkImage = linkBean.image?.let { image ->
        val imageId = image.id
        val imageUrl = image.url
        if (imageId == null || imageUrl == null) return@let null else {
            RichText.Block.Link.Image(
                id = imageId,
                url = imageUrl,
            )
        }
    }
    val linkData = RichText.Block.Link.LinkData(
        url = url,
        title = title,
        text = description,
        sourceName = sourceName,
        image = linkImage,
    )
    return RichText.Block.Link(
        id = id,
        link = linkData,
        caption = caption,
    )
}

private fun RichTextBlockBean.GalleryBlockBean.toEntity(): RichText.Block.Gallery? {
    // Same pruning as checklists: null items drop the block, invalid images are removed, and an
    // all-invalid gallery is dropped.
    val images = data?.items?.mapNotNull { mapGalleryImage(it) } ?: return null
    if (images.isEmpty()) return null
    return RichText.Block.Gallery(
        id = id,
        images = images,
    )
}

private fun RichTextBlockBean.HeaderBlockBean.toEntity(): RichText.Block.Header? {
    val text = data?.text ?: return null
    // The level is required; a header with text but no level is dropped.
    val level = data?.level ?: return null
    return RichText.Block.Header(
        id = id,
        text = text,
        level = level,
    )
}

private fun RichTextBlockBean.ListBlockBean.toEntity(): RichText.Block.List? {
    // A missing style drops the block before the items are examined. This when must cover every
    // bean style to compile as an expression.
    val style = when (data?.style ?: return null) {
        RichTextBlockBean.ListBlockBean.Style.Unordered -> RichText.Block.List.Style.Unordered

        RichTextBlockBean.ListBlockBean.Style.Ordered -> RichText.Block.List.Style.Ordered
    }
    // Elements are mapped recursively. If no top-level element survives, the list block is
    // dropped.
    val items = data?.items?.mapNotNull { mapListElement(it) } ?: return null
    if (items.isEmpty()) return null
    return RichText.Block.List(
        id = id,
        style = style,
        items = items,
    )
}

private fun RichTextBlockBean.ParagraphBlockBean.toEntity(): RichText.Block.Paragraph? {
    val text = data?.text ?: return null
    return RichText.Block.Paragraph(
        id = id,
        text = text,
    )
}

private fun RichTextBlockBean.QuoteBlockBean.toEntity(): RichText.Block.Quote? {
    val text = data?.text ?: return null
    // The caption is optional, while the alignment is required; without it the quote is dropped.
    val author = data?.caption
    val alignment = when (data?.alignment ?: return null) {
        RichTextBlockBean.QuoteBlockBean.Alignment.Center -> RichText.Block.Quote.Alignment.Center

        RichTextBlockBean.QuoteBlockBean.Alignment.Left -> RichText.Block.Quote.Alignment.Left
    }
    return RichText.Block.Quote(
        id = id,
        text = text,
        caption = author,
        alignment = alignment,
    )
}

/**
 * Fields are copied straight from data with no checks, so a table block is never dropped here.
 */
private fun RichTextBlockBean.TableBlockBean.toEntity(): RichText.Block.Table {
    return RichText.Block.Table(
        id = id,
        withHeadings = data.withHeadings,
        content = data.content,
    )
}

private fun RichTextBlockBean.VideoBlockBean.toEntity(): RichText.Block.Video {
    // Video, audio and pdf items map one-to-one without filtering, so an empty items list still
    // produces a block with no items.
    val parts = data.items.map { mapVideoItem(it) }
    return RichText.Block.Video(
        id = id,
        items = parts,
    )
}

private fun RichTextBlockBean.AudioBlockBean.toEntity(
    storyId: Long,
    postId: Long,
): RichText.Block.Audio {
    // Audio is the only block that receives the story and post ids, attaching them to the block
    // itself.
    val parts = data.items.map { mapAudioItem(it) }
    return RichText.Block.Audio(
        id = id,
        items = parts,
        postId = postId,
        storyId = storyId
    )
}

private fun RichTextBlockBean.PdfBlockBean.toEntity(): RichText.Block.Pdf {
    val parts = data.items.map { mapPdfItem(it) }
    return RichText.Block.Pdf(
        id = id,
        items = parts,
    )
}

private fun RichTextBlockBean.FileBlockBean.toEntity(): RichText.Block.File? {
    val parts = data.items.map { mapFileItem(it) }
    // Only the first file item is kept. An empty items list drops the block.
    return RichText.Block.File(
        id = id,
        item = parts.firstOrNull() ?: return null,
    )
}

private fun RichTextBlockBean.StoryBlockBean.toEntity(): RichText.Block.StoryRef {
    // A missing story still yields a StoryRef block, with a null story.
    val storyData = data.story?.let { mapStory(it) }
    return RichText.Block.StoryRef(
        id = id,
        story = storyData,
    )
}

private fun RichTextBlockBean.PostBlockBean.toEntity(): RichText.Block.PostRef {
    // MapperUtil may return a null pair. Either way the block is kept, with a null post when the
    // pair is missing or incomplete.
    val pair = MapperUtil.Posts.map(data.card)
    val first = pair?.first
    val second = pair?.second
    // Only a complete post/reactions pair yields a post entity
    val postRef = if (first != null && second != null) PostEntity(first, second, null, null, null) else null
    return RichText.Block.PostRef(
        id = id,
        post = postRef
    )
}

private fun RichTextBlockBean.UserBlockBean.toEntity(): RichText.Block.UserRef {
    // A missing user still yields a UserRef block, with a null user.
    val userEntity = data.user?.let { UserEntity(it) }
    return RichText.Block.UserRef(
        id = id,
        user = userEntity
    )
}

/**
 * An image id, an image url and a caption are all required. For example, an item whose caption is
 * null is discarded even when its image is complete.
 */
private fun mapGalleryImage(item: RichTextBlockBean.GalleryBlockBean.Item?): RichText.Block.Gallery.Image? {
    val imageBean = item?.image ?: return null
    val id = imageBean.id ?: return null
    val url = imageBean.url ?: return null
    val caption = item.caption ?: return null
    return RichText.Block.Gallery.Image(
        id = id,
        url = url,
        caption = caption,
    )
}

/**
 * A missing subtitle becomes an empty string, and the image is reduced to its url alone.
 */
private fun mapStory(story: RichTextBlockBean.StoryBlockBean.Data.Story): RichText.Block.StoryRef.Story {
    return RichText.Block.StoryRef.Story(
        storyId = story.id,
        channelId = story.channelId,
        title = story.title,
        subtitle = story.subtitle ?: "",
        image = story.image?.url,
    )
}

/**
 * Fields are copied from the nested file bean, while the caption comes from the item wrapper.
 */
private fun mapFileItem(item: RichTextBlockBean.FileBlockBean.Data.Item): RichText.Block.File.Item {
    return RichText.Block.File.Item(
        id = item.file.id,
        status = item.file.status,
        url = item.file.url,
        name = item.file.name,
        mime = item.file.mime,
        caption = item.caption,
    )
}

/**
 * Both text and checked are required. An entry with text but a null checked flag is dropped.
 */
private fun mapCheckListElement(element: RichTextBlockBean.CheckListBlockBean.Element?): RichText.Block.CheckList.Element? {
    val text = element?.text ?: return null
    val checked = element.checked ?: return null
    return RichText.Block.CheckList.Element(
        text = text,
        checked = checked,
    )
}

private fun mapPdfItem(item: RichTextBlockBean.PdfBlockBean.Data.Item): RichText.Block.Pdf.Item {
    return RichText.Block.Pdf.Item(
        id = item.pdf.id,
        status = item.pdf.status,
        url = item.pdf.url,
        thumb = item.pdf.thumb,
        caption = item.caption,
    )
}

private fun mapAudioItem(item: RichTextBlockBean.AudioBlockBean.Data.Item): RichText.Block.Audio.Item {
    return RichText.Block.Audio.Item(
        id = item.audio.id,
        status = item.audio.status,
        url = item.audio.url,
        thumb = item.audio.thumb,
        caption = item.caption,
    )
}

private fun mapVideoItem(item: RichTextBlockBean.VideoBlockBean.Data.Item): RichText.Block.Video.Item {
    return RichText.Block.Video.Item(
        id = item.video.id,
        status = item.video.status,
        url = item.video.url,
        thumb = item.video.thumb,
        caption = item.caption,
    )
}

private fun mapListElement(element: RichTextBlockBean.ListBlockBean.Element?): RichText.Block.List.Element? {
    val content = element?.content ?: return null
    // Recursion prunes at every level: a child with null content is dropped along with its own
    // children. For example, A with children [null, B] becomes A with the single child B. Depth
    // follows the nesting of the input.
    val items = element.items?.mapNotNull { mapListElement(it) }.orEmpty()
    return RichText.Block.List.Element(
        content = content,
        items = items,
    )
}
