/*
 * Binds a video post into a news-feed card. It checks that the content is a video, prefers
 * translated text when a translation is marked to show, and fills in the headline, source, pin
 * icons, preview, caption, long text and posted time. The getter overrides give PostCell the
 * card's translation buttons, user header, action bar, tags and comments views. They use !! and so
 * need cellBinding to be set. Read-more, preview and whole-card clicks all go to
 * delegate.onPostClick with the post and 0.
 */
package io.brasarel.app.ui.adapter.posts

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import coil.load

import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardVideoBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.app.ui.adapter.util.bindLongText
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

@SuppressLint("SetTextI18n")
class VideoVH(
    root: ViewBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit
) : PostCell<ListItemCardVideoBinding>(root, onAction) {

    override fun getCardTranslationBtn(): TextView = cellBinding!!.videoView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.videoView.cardActions
    /**
     * Returns null, so PostCell gets no user comment view from this card.
     */
    override fun getUserComment(): TextView? = null
    override fun getTags(): TextView = cellBinding!!.videoView.tags
    override fun getComments(): CommentsViews = cellBinding!!.videoView.commentsView

    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // Non-video content returns without touching any view, so the views keep whatever an
        // earlier bind set.
        if (content !is PostTableContent.Video) return

        // Translated fields apply only when they are of the Video type and translation.show is
        // true. Otherwise this is null and each field below falls back to the post or content
        // value on its own.
        val translatedFields = (translation?.fields as? TranslationEntity.Fields.Video)?.takeIf { translation.show }
        val cellBinding = cellBinding ?: return
        cellBinding.headline.text = translatedFields?.headline ?: post.headline
        cellBinding.headline.isVisible = (translatedFields?.headline ?: post.headline).isNotNullOrBlank()
        cellBinding.iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
        // The dot needs both a pin and a non-blank source. A pinned post with a blank source shows
        // the pin icon without the dot.
        cellBinding.iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed && content.source.isNotNullOrBlank()
        cellBinding.source.text = content.source
        cellBinding.source.isVisible = content.source.isNotNullOrBlank()

        cellBinding.videoView.run {
            val img = content.preview
            val video = content.video
            previewCopyright.text = "©${img?.holder}"
            // The next line hides the "©" text when the holder is null or blank.
            previewCopyright.isVisible = img?.holder.isNotNullOrBlank()
            // The URL and each size below fall back to the video separately. A preview with a
            // width but no height takes its height from the video.
            preview.load(img?.url ?: video?.thumb) { }
            preview.isVisible = true
            preview.dimensionRatio(img?.width ?: video?.width, img?.height ?: video?.height)
            caption.text = translatedFields?.caption ?: content.caption
            caption.isVisible = (translatedFields?.caption ?: content.caption).isNotNullOrBlank()
            text.bindLongText(
                showMoreButton = readMoreAction,
                text = translatedFields?.text ?: content.text,
                abstract = translatedFields?.abstract ?: content.abstract
            )
            postedTime.text = DateFormatter.formatCardDate(root.context, post.updatedAt)
            // The posted time shows only when the post does not show its author.
            postedTime.isVisible = !post.options.showAuthor
            readMoreAction.setOnClickListener { view ->
                delegate?.onPostClick(
                    view,
                    post,
                    0
                )
            }
            // This reads the read-more visibility that bindLongText set above, so it must stay
            // after that call.
            if (readMoreAction.isVisible) {
                cellBinding.root.setOnClickListener { view ->
                    delegate?.onPostClick(
                        view,
                        post,
                        0
                    )
                }
            } else {
                // The listener is cleared explicitly so that a listener from an earlier bind of
                // this holder does not stay on the card.
                cellBinding.root.setOnClickListener(null)
            }
            preview.setOnClickListener { view ->
                delegate?.onPostClick(
                    view,
                    post,
                    0
                )
            }
        }
    }
}
