/*
 * Maps platform beans to Room rows. Posts.map turns a post bean into a PostTable with its
 * comments, plus a ReactionsTable, choosing the content subclass by the bean's runtime type. Beans
 * of types not listed there map to null, and callers skip them. Missing optional values get fixed
 * defaults such as false, an empty string or -1.
 */
package io.brasarel.sdk.data.repo

import io.brasarel.sdk.data.api.beans.media.ImageBean
import io.brasarel.sdk.data.api.beans.posts.ArticlePostBean
import io.brasarel.sdk.data.api.beans.posts.AudioPostBean
import io.brasarel.sdk.data.api.beans.posts.GalleryPostBean
import io.brasarel.sdk.data.api.beans.posts.PdfPostBean
import io.brasarel.sdk.data.api.beans.posts.RichTextPostBean
import io.brasarel.sdk.data.api.beans.posts.SocialPostBean
import io.brasarel.sdk.data.api.beans.posts.TextPostBean
import io.brasarel.sdk.data.api.beans.posts.ThreadPostBean
import io.brasarel.sdk.data.api.beans.posts.VideoPostBean
import io.brasarel.sdk.data.api.beans.posts.common.PostBean
import io.brasarel.sdk.data.api.beans.posts.common.PostCommentBean
import io.brasarel.sdk.data.api.beans.posts.common.PostReactionsBean
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.PostTableMedia
import io.brasarel.sdk.data.db.tables.ReactionsTable
import java.util.Date

/** Turns the platform's beans into the rows the app keeps. */
object MapperUtil {

    object Posts {
        /** A post bean as a post row and its reactions; null for no bean or an unknown type. */
        fun map(bean: PostBean?): Pair<PostTable, ReactionsTable>? {
            bean ?: return null
            val content = content(bean) ?: return null
            // The update time falls back to the posting time and then to the epoch. publishedAt
            // falls back in turn to this value, so a bean with neither time gets Date(0) for both.
            val updated = bean.updatedAt ?: bean.postedAt ?: Date(0)
            val post = PostTable(
                id = bean.id,
                story = PostTable.Story(bean.story?.id ?: bean.storyId, bean.story?.title ?: bean.storyName),
                channel = bean.story?.channelId ?: -1,
                content = content,
                headline = bean.headline,
                author = bean.author?.let { PostTable.Author(it.id, it.name.orEmpty(), it.avatar, it.position) },
                options = bean.options.let {
                    PostTable.Options(it.showAuthor, it.showComments, it.showReactions, it.allowSharing)
                },
                permissions = bean.permissions.let {
                    // Each permission is granted only when the bean says true, so a missing
                    // permissions object denies all four.
                    PostTable.Permissions(
                        it?.allowToEdit == true, it?.allowToDelete == true,
                        it?.allowToComment == true, it?.allowToReact == true
                    )
                },
                isPinnedToTopOfNewsFeed = bean.isPinnedToTopOfNewsFeed == true,
                published = bean.published == true,
                updatedAt = updated,
                publishedAt = bean.postedAt ?: updated,
                position = bean.position,
                commentsCount = bean.commentsCount,
                version = bean.version.orEmpty(),
                tags = bean.organisationTags.orEmpty().map { PostTable.Tag(it.id, it.name) },
                comments = bean.comments.orEmpty().map { comment(bean, it) },
            )
            // The reactions row is keyed by the same post id as the post row.
            return post to reactions(bean.id, bean.reactions)
        }

        /**
         * Keys that Reaction.of maps to null are dropped from counts, while total is kept as sent.
         * For example, counts of like=3 and an unmapped key with 2, with total 5, give counts of
         * like=3 with total 5.
         */
        fun reactions(postId: Long, bean: PostReactionsBean) = ReactionsTable(
            postId,
            ReactionsTable.Reactions(
                own = ReactionsTable.Reaction.of(bean.own),
                counts = bean.counts.mapNotNull { (key, n) -> ReactionsTable.Reaction.of(key)?.let { it to n } }.toMap(),
                total = bean.total,
            )
        )

        /**
         * The comment takes the post's story id the same way as the post row, from the nested
         * story when present. A missing permissions object denies deletion, and a missing text
         * becomes empty.
         */
        private fun comment(post: PostBean, bean: PostCommentBean) = PostTable.PostComment(
            id = bean.id,
            storyId = post.story?.id ?: post.storyId,
            postId = post.id,
            authorId = bean.author?.id,
            authorName = bean.author?.name,
            text = bean.text.orEmpty(),
            created = bean.created,
            likes = bean.likes,
            liked = bean.liked,
            allowToDelete = bean.permissions?.allowToDelete == true,
        )

        /**
         * Any other card style, including null, becomes Default.
         */
        private fun style(cardStyle: String?) = when (cardStyle) {
            "big" -> PostTableContent.Article.Style.Big
            "smallWithText" -> PostTableContent.Article.Style.SmallWithText
            "smallNoText" -> PostTableContent.Article.Style.SmallNoText
            else -> PostTableContent.Article.Style.Default
        }

        /**
         * The when checks the bean's runtime class, so a new post bean type maps to null until a
         * branch is added. Rich-text posts reuse the Article style through its name, so
         * RichTextPost.Style needs a constant for each Article style name, or valueOf throws
         * IllegalArgumentException.
         */
        private fun content(bean: PostBean): PostTableContent? = when (bean) {
            is ArticlePostBean -> PostTableContent.Article(
                bean.url.orEmpty(), bean.title, bean.abstract, bean.source, bean.contentAuthor,
                bean.contentReadTime, bean.image?.image(), style(bean.styles.cardStyle)
            )
            is RichTextPostBean -> PostTableContent.RichTextPost(
                bean.url, bean.title, bean.abstract, bean.source, bean.contentAuthor, bean.contentReadTime,
                bean.image?.image(), PostTableContent.RichTextPost.Style.valueOf(style(bean.styles.cardStyle).name)
            )
            is GalleryPostBean -> PostTableContent.Gallery(
                bean.title, bean.text, bean.abstract, bean.source,
                bean.gallery.orEmpty().mapNotNull { item ->
                    item.image?.image()?.let { PostTableContent.Gallery.Page(it, item.description) }
                }
            )
            is SocialPostBean -> PostTableContent.Social(
                bean.url.orEmpty(), bean.text, bean.source, bean.posted,
                PostTableContent.Social.Person(
                    bean.person?.name.orEmpty(), bean.person?.handle, bean.person?.image
                ),
                bean.images.orEmpty().map { it.image() }
            )
            is VideoPostBean -> PostTableContent.Video(
                bean.video?.video(), bean.preview?.image(), bean.caption, bean.text, bean.abstract, bean.source
            )
            is AudioPostBean -> PostTableContent.Audio(
                bean.audio?.video(), bean.preview?.image(), bean.caption, bean.text, bean.abstract, bean.source
            )
            is PdfPostBean -> PostTableContent.Pdf(
                bean.pdf?.let { PostTableMedia.Pdf(it.id, it.url, it.originalFilename) },
                bean.preview?.image(), bean.caption, bean.text
            )
            is TextPostBean -> PostTableContent.Text(bean.title, bean.text, bean.abstract)
            is ThreadPostBean -> PostTableContent.Thread(bean.title, bean.text)
            else -> null
        }

        /**
         * Copies the image bean's id, url, size and rightholder into the stored media.
         */
        private fun ImageBean.image() = PostTableMedia.Image(id, url, width, height, rightholder)

        /**
         * Audio posts use this too, so their media rows are Video rows with a thumb and a
         * duration.
         */
        private fun ImageBean.video() = PostTableMedia.Video(id, url, thumb, width, height, duration, rightholder)
    }
}
