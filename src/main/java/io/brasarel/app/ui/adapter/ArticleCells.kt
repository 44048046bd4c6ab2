/*
 * Binds the big article and rich-text cards, the small article card and the default rich-text
 * card. Each cell's bind first reduces the post, its content and any shown translation to one
 * ArticleCard, then writes it into its layout through the private helpers here. Those helpers set
 * both the text and the visibility of every view, so a recycled row keeps nothing of the previous
 * post. PostCell then binds the parts all cards share (author, bar, tags, comments, translate
 * buttons) through the getters each cell overrides.
 */
package io.brasarel.app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import coil.load
import io.brasarel.app.R
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardArticleBigBinding
import io.brasarel.app.databinding.ListItemCardArticleBinding
import io.brasarel.app.databinding.ListItemCardArticleSmallBinding
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.base.TimeFormatUtils
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.PostTableMedia
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

// The article and rich-text cards that ArticleDefaultVH and RichTextSmallVH do not cover:
// the big card of both, the small article card and the default rich-text card.

/** What article and rich-text posts show on a card, translated where a translation shows. */
private class ArticleCard(
    val headline: String?,
    val title: String?,
    val abstract: String?,
    val source: String?,
    val image: PostTableMedia.Image?,
    val contentAuthor: String?,
    val readTime: Int?,
)

/**
 * Translated headline, title and abstract are used only when a translation exists, has show set
 * and holds fields of the content's own kind; each missing field falls back to the post or the
 * content. Source, image, author and read time are never translated. Example: an article with a
 * shown rich-text translation casts to null, so every text is the original. Content of any other
 * kind gives null, which makes the cells return without binding.
 */
private fun articleCard(post: PostTable, content: PostTableContent, translation: TranslationEntity?): ArticleCard? {
    val shown = translation?.takeIf { it.show }?.fields
    return when (content) {
        is PostTableContent.Article -> (shown as? TranslationEntity.Fields.Article).let {
            ArticleCard(it?.headline ?: post.headline, it?.title ?: content.title, it?.abstract ?: content.abstract,
                content.source, content.image, content.contentAuthor, content.contentReadTime)
        }
        is PostTableContent.RichTextPost -> (shown as? TranslationEntity.Fields.RichText).let {
            ArticleCard(it?.headline ?: post.headline, it?.title ?: content.title, it?.abstract ?: content.abstract,
                content.source, content.image, content.contentAuthor, content.contentReadTime)
        }
        else -> null
    }
}

/** The title with the open icon after it. */
private fun TextView.setTitle(title: String?, @DrawableRes icon: Int) {
    // An ImageSpan draws the icon in place of the single arrow character appended after the title.
    // The icon is a square as high as the view's text size, so it scales with the font. start is
    // read before that append, so the span covers exactly that character. A null title gives a
    // line with only the icon.
    text = SpannableStringBuilder().apply {
        append(title.orEmpty())
        val drawable = ContextCompat.getDrawable(context, icon)!!.apply {
            setBounds(0, 0, paint.textSize.toInt(), paint.textSize.toInt())
        }
        val start = length
        append("\u2197")
        setSpan(ImageSpan(drawable), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/** "by author · date · read time", leaving out what the post lacks. */
private fun timeLine(context: Context, post: PostTable, card: ArticleCard): String = listOfNotNull(
    card.contentAuthor?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.format_article_by, it) },
    DateFormatter.formatCardDate(context, post.updatedAt).takeIf { !post.options.showAuthor },
    card.readTime?.takeIf { it > 0 }?.let { TimeFormatUtils.formatReadTime(context, it) },
).joinToString(" \u00B7 ")

private fun ImageView.showImage(image: PostTableMedia.Image?, copyright: TextView) {
    isVisible = image != null
    dimensionRatio(image?.width, image?.height)
    load(image?.url)
    copyright.text = "\u00A9${image?.holder}"
    copyright.isVisible = image?.holder.isNotNullOrBlank()
}

private fun TextView.showHeadline(headline: String?) {
    text = headline
    isVisible = headline.isNotNullOrBlank()
}

/**
 * White behind a card that shows an author header or a headline above its content, transparent
 * otherwise.
 */
private fun cardBackground(post: PostTable) =
    if (post.options.showAuthor || post.headline.isNotNullOrBlank()) Color.WHITE else Color.TRANSPARENT

/** The big card: a large image over the title. */
open class ArticleBigCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostCell<ListItemCardArticleBigBinding>(root, onAction) {

    /**
     * The open icon after the title; RichTextBigCell overrides it, and that is the only difference
     * between the two big cards.
     */
    protected open val icon = R.drawable.ic_span_open_article_accent

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // Returns before touching any view when the content is neither an article nor a rich-text
        // post, or when setCellBinding has not run yet.
        val card = articleCard(post, content, translation) ?: return
        val binding = cellBinding ?: return
        binding.root.setBackgroundColor(cardBackground(post))
        binding.headline.showHeadline(card.headline)
        binding.articleView.apply {
            preview.showImage(card.image, previewCopyright)
            iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
            // The dot between pin and source shows only when both show; a pinned post with a blank
            // source shows the pin alone.
            iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed && card.source.isNotNullOrBlank()
            source.text = card.source
            title.setTitle(card.title, icon)
            // timeLine joins author, date and read time with a middle dot. It includes the date
            // only when the author header is hidden, since that header shows its own date. With
            // none of the three the text is empty and the line hides. Example: no author, author
            // header shown and a read time of 4 give just the formatted read time.
            posted.text = timeLine(itemView.context, post, card)
            posted.isVisible = posted.text.isNotEmpty()
            // The whole article view opens the post; 0 is the position every card here passes to
            // onPostClick.
            root.setOnClickListener { delegate?.onPostClick(it, post, 0) }
        }
    }

    /**
     * PostCell binds the shared parts into the views these getters return. Those using !! need
     * setCellBinding to have run, while getUserComment returns null instead.
     */
    override fun getCardTranslationBtn(): TextView = cellBinding!!.articleView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.articleView.cardBar
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getUserComment(): TextView? = cellBinding?.headline
    override fun getTags(): TextView = cellBinding!!.articleView.tags
    override fun getComments(): CommentsViews = cellBinding!!.articleView.comments
}

/** The big card of a rich-text post. */
class RichTextBigCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) : ArticleBigCell(root, onAction) {
    override val icon = R.drawable.ic_span_open_post_accent
}

/** The small card of an article: a thumbnail beside the title, with the abstract if its style has one. */
class ArticleSmallCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostCell<ListItemCardArticleSmallBinding>(root, onAction) {

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // articleCard would accept a rich-text post too, so this check keeps the small cell to
        // articles, whose style it reads below.
        if (content !is PostTableContent.Article) return
        val card = articleCard(post, content, translation) ?: return
        val binding = cellBinding ?: return
        binding.root.setBackgroundColor(cardBackground(post))
        binding.headline.showHeadline(card.headline)
        binding.articleView.apply {
            preview.showImage(card.image, previewCopyright)
            iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
            iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed && card.source.isNotNullOrBlank()
            source.text = card.source
            title.setTitle(card.title, R.drawable.ic_span_open_article_accent)
            description.text = card.abstract
            // The abstract shows only for the SmallWithText style and only when it is not blank;
            // any other style gives a thumbnail and title alone.
            description.isVisible = content.style == PostTableContent.Article.Style.SmallWithText &&
                card.abstract.isNotNullOrBlank()
            posted.text = timeLine(itemView.context, post, card)
            posted.isVisible = posted.text.isNotEmpty()
            root.setOnClickListener { delegate?.onPostClick(it, post, 0) }
        }
    }

    override fun getCardTranslationBtn(): TextView = cellBinding!!.articleView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.articleView.cardBar
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getUserComment(): TextView? = cellBinding?.headline
    override fun getTags(): TextView = cellBinding!!.articleView.tags
    override fun getComments(): CommentsViews = cellBinding!!.articleView.comments
}

/** The default card of a rich-text post: image, title and abstract. */
class RichTextCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostCell<ListItemCardArticleBinding>(root, onAction) {

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        if (content !is PostTableContent.RichTextPost) return
        val card = articleCard(post, content, translation) ?: return
        val binding = cellBinding ?: return
        binding.root.setBackgroundColor(cardBackground(post))
        binding.headline.showHeadline(card.headline)
        binding.articleView.apply {
            image.showImage(card.image, previewCopyright)
            // The layout has a play icon, which a rich-text card never shows.
            playIcon.isVisible = false
            iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
            // Unlike the article cards, the dot here follows the pin alone, whatever the source.
            iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed
            source.text = card.source
            title.setTitle(card.title, R.drawable.ic_span_open_post_accent)
            description.text = card.abstract
            description.isVisible = card.abstract.isNotNullOrBlank()
            published.text = timeLine(itemView.context, post, card)
            published.isVisible = published.text.isNotEmpty()
            root.setOnClickListener { delegate?.onPostClick(it, post, 0) }
        }
    }

    override fun getCardTranslationBtn(): TextView = cellBinding!!.articleView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.articleView.cardBar
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getUserComment(): TextView? = cellBinding?.headline
    override fun getTags(): TextView = cellBinding!!.articleView.tags
    override fun getComments(): CommentsViews = cellBinding!!.articleView.comments
}
