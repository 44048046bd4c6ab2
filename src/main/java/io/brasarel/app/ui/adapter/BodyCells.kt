/*
 * Binds the audio, PDF, text and thread cards, which share one layout part for the body.
 * PostBodyCell.bind asks the subclass for a BodyContent built from the post, its content and the
 * translated fields when shown. It then asks for a BodyCard naming the views of the subclass's
 * binding, and writes the one into the other, setting the text and visibility of each view. The
 * subclasses only choose which fields fill title, caption, text, abstract, source and image, and a
 * null field hides its view.
 */
package io.brasarel.app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import coil.load
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludePostBodyBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardAudioBinding
import io.brasarel.app.databinding.ListItemCardPdfBinding
import io.brasarel.app.databinding.ListItemCardTextBinding
import io.brasarel.app.databinding.ListItemThreadBinding
import io.brasarel.app.ui.adapter.util.bindLongText
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.PostTableMedia
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

// The audio, PDF, text and thread cards: a header (pin, source), then the post's body
// (IncludePostBodyBinding): its preview image, title, caption and the start of its text.

/** The parts of a body card's layout. */
class BodyCard(
    val headline: TextView,
    val translate: TextView,
    val userView: IncludeUserHeaderBinding,
    val iconPinned: ImageView,
    val iconPinnedDot: TextView,
    val source: TextView,
    val body: IncludePostBodyBinding,
)

/** What a body card shows of its post, translated where a translation shows. */
class BodyContent(
    val headline: String?,
    val title: String?,
    val caption: String?,
    val text: String?,
    val abstract: String?,
    val source: String?,
    val image: PostTableMedia.Image?,
)

/** A card with a header and a post body; each subclass says which parts of its content show. */
abstract class PostBodyCell<B : ViewBinding>(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostCell<B>(root, onAction) {

    /**
     * Called on every bind and every getter call, building a new BodyCard each time; the
     * subclasses only gather views of their binding here.
     */
    protected abstract fun card(binding: B): BodyCard

    /** The body of the content this cell shows; null for content of another type. */
    protected abstract fun content(post: PostTable, content: PostTableContent, shown: TranslationEntity.Fields?): BodyContent?

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // The translation's fields are passed on only when it has show set. Nothing is bound when
        // content returns null for a post of another type, or when setCellBinding has not run.
        val c = content(post, content, translation?.takeIf { it.show }?.fields) ?: return
        val card = card(cellBinding ?: return)
        card.headline.text = c.headline
        card.headline.isVisible = c.headline.isNotNullOrBlank()
        card.iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
        // The dot beside the pin shows only when a source shows too; text and thread cards give no
        // source, so theirs never shows.
        card.iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed && c.source.isNotNullOrBlank()
        card.source.text = c.source
        card.source.isVisible = c.source.isNotNullOrBlank()
        card.body.apply {
            preview.isVisible = c.image != null
            preview.dimensionRatio(c.image?.width, c.image?.height)
            preview.load(c.image?.url)
            // The image, read-more action and the whole body all open the post, at position 0.
            preview.setOnClickListener { delegate?.onPostClick(it, post, 0) }
            // With no holder the label's text ends in null, but the label is hidden then, since
            // its visibility checks the holder itself.
            previewCopyright.text = "\u00A9${c.image?.holder}"
            previewCopyright.isVisible = c.image?.holder.isNotNullOrBlank()
            title.text = c.title
            title.isVisible = c.title.isNotNullOrBlank()
            caption.text = c.caption
            caption.isVisible = c.caption.isNotNullOrBlank()
            // bindLongText gets the read-more view, the text and the abstract; cards without an
            // abstract pass null for it.
            text.bindLongText(readMoreAction, c.text, c.abstract)
            readMoreAction.setOnClickListener { delegate?.onPostClick(it, post, 0) }
            postedTime.text = DateFormatter.formatCardDate(root.context, post.updatedAt)
            // The date shows only when the author header is hidden, since that header carries its
            // own date.
            postedTime.isVisible = !post.options.showAuthor
            root.setOnClickListener { delegate?.onPostClick(it, post, 0) }
        }
    }

    /**
     * Needs setCellBinding to have run; every getter below except getUserComment goes through it.
     */
    private fun body() = card(cellBinding!!)

    override fun getCardTranslationBtn(): TextView = body().body.translate
    override fun getRootTranslationBtn(): TextView = body().translate
    override fun getActions(): IncludeCardBarBinding = body().body.cardActions
    override fun getUserHeader(): IncludeUserHeaderBinding = body().userView
    override fun getUserComment(): TextView? = cellBinding?.let { card(it).headline }
    override fun getTags(): TextView = body().body.tags
    override fun getComments(): CommentsViews = body().body.commentsView
}

/**
 * A video's thumb as an image with the video's id and size, or null when it has no thumb. The
 * audio card falls back to it when the post has no preview.
 */
private fun PostTableMedia.Video.thumbImage() = thumb?.let { PostTableMedia.Image(id, it, width, height, null) }

/** An audio post: its cover, caption and text. */
class AudioCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostBodyCell<ListItemCardAudioBinding>(root, onAction) {

    override fun card(binding: ListItemCardAudioBinding) = binding.run {
        BodyCard(headline, translate, userView, iconPinned, iconPinnedDot, source, postView)
    }

    override fun content(post: PostTable, content: PostTableContent, shown: TranslationEntity.Fields?): BodyContent? {
        // Only audio translations apply here; a translation of another kind casts to null and
        // leaves every text original. The card has no title, so the title view hides.
        if (content !is PostTableContent.Audio) return null
        val t = shown as? TranslationEntity.Fields.Audio
        return BodyContent(t?.headline ?: post.headline, null, t?.caption ?: content.caption, t?.text ?: content.text,
            t?.abstract ?: content.abstract, content.source, content.preview ?: content.audio?.thumbImage())
    }
}

/** A PDF post: its preview, caption, text and the file link. */
class PdfCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostBodyCell<ListItemCardPdfBinding>(root, onAction) {

    override fun card(binding: ListItemCardPdfBinding) = binding.run {
        BodyCard(headline, translate, userView, iconPinned, iconPinnedDot, source, postView)
    }

    override fun content(post: PostTable, content: PostTableContent, shown: TranslationEntity.Fields?): BodyContent? {
        if (content !is PostTableContent.Pdf) return null
        val t = shown as? TranslationEntity.Fields.Text
        // The PDF link lies outside the shared body, so it is bound here while the content is
        // built. It shows the file name and hides when there is no file.
        cellBinding?.pdfLink?.apply {
            text = content.pdf?.name
            isVisible = content.pdf != null
            setOnClickListener { delegate?.onPostClick(it, post, 0) }
        }
        // A translated title goes into the caption slot, replacing the content's caption. The
        // title slot stays empty, and no abstract or source shows.
        return BodyContent(t?.headline ?: post.headline, null, t?.title ?: content.caption, t?.text ?: content.text,
            null, null, content.preview)
    }
}

/** A text (editorial) post: its title and the start of its text. */
class TextCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostBodyCell<ListItemCardTextBinding>(root, onAction) {

    override fun card(binding: ListItemCardTextBinding) = binding.run {
        BodyCard(headline, translate, userView, iconPinned, iconPinnedDot, source, postView)
    }

    override fun content(post: PostTable, content: PostTableContent, shown: TranslationEntity.Fields?): BodyContent? {
        if (content !is PostTableContent.Text) return null
        val t = shown as? TranslationEntity.Fields.Text
        // The text card has no caption, source or image, so its preview, source and pin dot stay
        // hidden.
        return BodyContent(t?.headline ?: post.headline, t?.title ?: content.title, null, t?.text ?: content.text,
            t?.abstract ?: content.abstract, null, null)
    }
}

/** A thread: its topic and the start of its text. */
class ThreadCell(root: ViewBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    PostBodyCell<ListItemThreadBinding>(root, onAction) {

    override fun card(binding: ListItemThreadBinding) = binding.run {
        BodyCard(headline, translate, userView, iconPinned, iconPinnedDot, source, postView)
    }

    override fun content(post: PostTable, content: PostTableContent, shown: TranslationEntity.Fields?): BodyContent? {
        if (content !is PostTableContent.Thread) return null
        val t = shown as? TranslationEntity.Fields.Text
        // A thread gives no abstract, so only its text reaches bindLongText.
        return BodyContent(t?.headline ?: post.headline, t?.title ?: content.title, null, t?.text ?: content.text,
            null, null, null)
    }
}
