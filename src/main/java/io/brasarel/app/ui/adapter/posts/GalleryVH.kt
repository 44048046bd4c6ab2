/*
 * Binds a gallery post into a news feed card by writing the headline, source, captioned gallery
 * pages, long text, posted time and click handlers into the cell binding. A translation replaces
 * the original text only when its fields are gallery fields and its show flag is true. The getter
 * overrides hand parts of the same binding to the base cell.
 */
package io.brasarel.app.ui.adapter.posts

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardGalleryBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.app.ui.adapter.util.bindLongText
import io.brasarel.app.ui.adapter.util.setGallery
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

@SuppressLint("SetTextI18n")
class GalleryVH(root: ViewBinding, onAction: (action: BaseNewsAdapter.Action) -> Unit) :
    PostCell<ListItemCardGalleryBinding>(root, onAction) {

    /**
     * This card gives the base cell no user comment view.
     */
    override fun getUserComment(): TextView? {
        return null
    }

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // Other content kinds return at once, so the card keeps whatever it showed before.
        if (content !is PostTableContent.Gallery) return

        // This is non-null only for gallery fields with show set to true; a hidden translation
        // falls back to the original post fields.
        val translated = when (val fields = translation?.fields) {
            is TranslationEntity.Fields.Gallery -> {
                if (translation?.show == true) fields else null
            }
            else -> null
        }

        // Without a binding, nothing in the card is written.
        val cellBinding: ListItemCardGalleryBinding = cellBinding ?: return

        cellBinding.headline.text = translated?.headline ?: post.headline
        // Visibility uses the same fallback as the text, so a non-null but blank translated
        // headline wins over the post headline and hides the view.
        cellBinding.headline.visibility =
            if ((translated?.headline ?: post.headline).isNotNullOrBlank()) View.VISIBLE else View.GONE

        cellBinding.iconPinned.visibility =
            if (post.isPinnedToTopOfNewsFeed) View.VISIBLE else View.GONE
        // The dot appears only when the post is pinned and also has a non-blank source.
        cellBinding.iconPinnedDot.visibility =
            if (post.isPinnedToTopOfNewsFeed && content.source.isNotNullOrBlank()) View.VISIBLE else View.GONE

        cellBinding.source.text = content.source
        cellBinding.source.visibility = if (content.source.isNotNullOrBlank()) View.VISIBLE else View.GONE

        // Each page pairs its image with the translated caption at the same index, falling back to
        // that page's description when the caption is null.
        cellBinding.galleryView.gallery.setGallery(
            content.gallery.mapIndexed { index, page ->
                page.image to (translated?.captions?.get(index)
                    ?: content.gallery[index].description)
            })

        cellBinding.galleryView.text.bindLongText(
            cellBinding.galleryView.readMoreAction,
            translated?.text ?: content.text,
            translated?.abstract ?: content.abstract
        )

        cellBinding.galleryView.postedTime.text =
            DateFormatter.formatCardDate(cellBinding.galleryView.root.context, post.updatedAt)
        // The time is hidden whenever the post shows its author.
        cellBinding.galleryView.postedTime.visibility =
            if (post.options.showAuthor) View.GONE else View.VISIBLE

        // Taps on the text open the post at gallery position 0.
        cellBinding.galleryView.readMoreAction.setOnClickListener { v ->
            delegate?.onPostClick(v, post, 0)
        }
        // This reads the read-more visibility left by bindLongText. The whole card opens the post
        // only when read-more is showing; otherwise the listener is cleared so a reused holder
        // keeps no old handler.
        if (cellBinding.galleryView.readMoreAction.visibility == View.VISIBLE) {
            cellBinding.root.setOnClickListener { v -> delegate?.onPostClick(v, post, 0) }
        } else {
            cellBinding.root.setOnClickListener(null)
        }

        // Gallery taps pass the current page index, so the post opens at that page.
        cellBinding.galleryView.gallery.setOnClickListener { v, currentItem ->
            delegate?.onPostClick(v, post, currentItem)
        }
    }

    /**
     * The card and root translation buttons are separate views in the same binding.
     */
    override fun getCardTranslationBtn(): TextView {
        return cellBinding!!.galleryView.translate
    }

    override fun getRootTranslationBtn(): TextView {
        return cellBinding!!.translate
    }

    override fun getUserHeader(): IncludeUserHeaderBinding {
        return cellBinding!!.userView
    }

    override fun getActions(): IncludeCardBarBinding {
        return cellBinding!!.galleryView.cardActions
    }

    override fun getComments(): CommentsViews {
        return cellBinding!!.galleryView.commentsView
    }

    override fun getTags(): TextView {
        return cellBinding!!.galleryView.tags
    }
}
