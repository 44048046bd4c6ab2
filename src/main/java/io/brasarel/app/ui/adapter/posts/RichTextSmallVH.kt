package io.brasarel.app.ui.adapter.posts

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import io.brasarel.app.R
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardArticleSmallBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.PostTableContent.RichTextPost
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import java.util.Date

class RichTextSmallVH(
    root: ViewBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit,
) : PostCell<ListItemCardArticleSmallBinding>(root, onAction) {
    /**
     * These getters use !!, so they throw if called while cellBinding is null; getUserComment is
     * the only one that returns null instead.
     */
    override fun getCardTranslationBtn(): TextView = cellBinding!!.articleView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getTags(): TextView = cellBinding!!.articleView.tags
    override fun getUserComment(): TextView? = cellBinding?.headline
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getComments(): CommentsViews = cellBinding!!.articleView.comments
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.articleView.cardBar

    @SuppressLint("SetTextI18n")
    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        // Any other content type returns before a single view is touched.
        if (content !is PostTableContent.RichTextPost) return
        // Translated fields apply only when they are the RichText kind and show is true. With show
        // false this is null, so every field below falls back to the original text.
        val translatedFields: TranslationEntity.Fields.RichText? =
            (translation?.fields as? TranslationEntity.Fields.RichText)
                .takeIf { translation?.show == true }

        cellBinding?.apply {
            // The card is transparent only when the author is hidden and there is no non-blank
            // headline; either one present gives a white card.
            root.setBackgroundColor(
                if (post.options.showAuthor.not()
                    && post.headline.isNotNullOrBlank().not()
                ) Color.TRANSPARENT
                else Color.WHITE
            )
            headline.text = translatedFields?.headline ?: post.headline
            // Visibility tests the same chosen text that is displayed, so a blank but non-null
            // translated headline hides the view rather than falling back to post.headline.
            headline.isVisible = (translatedFields?.headline ?: post.headline).isNotNullOrBlank()

            articleView.apply {
                // The ratio comes from the image size; with no image both values are null and the
                // next line hides the preview.
                preview.dimensionRatio(
                    content.image?.width,
                    content.image?.height,
                )
                preview.isVisible = content.image != null
                // Coil loads the image asynchronously straight into the preview view.
                Coil.imageLoader(preview.context).enqueue(
                    ImageRequest.Builder(preview.context)
                        .data(content.image?.url)
                        .target(preview)
                        .build()
                )
                // With a null holder the text would read "©null", but the next line hides the view
                // in that case.
                previewCopyright.text = "©${content.image?.holder}"
                previewCopyright.isVisible = content.image?.holder.isNotNullOrBlank()
                previewCopyright.setShadowLayer(5f, 3f, 3f, Color.BLACK)
                iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
                // The dot separates the pin icon from the source text, so it shows only when the
                // post is pinned and has a non-blank source.
                iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed && content.source.isNotNullOrBlank()
                source.text = content.source
                // isInvisible keeps the source's layout space when it is blank, unlike isVisible.
                source.isInvisible = !content.source.isNotNullOrBlank()
                // The title is the text plus one placeholder character whose range is drawn as an
                // icon, then frozen into an immutable SpannedString.
                title.text = SpannableStringBuilder().apply {
                    append(translatedFields?.title ?: content.title)
                    val icon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_span_open_post_accent)!!
                        .apply {
                            // The bounds are squared to the text size; for example, 42px text
                            // gives a 42x42 icon that sits in line with the glyphs.
                            setBounds(
                                0,
                                0,
                                title.paint.textSize.toInt(),
                                title.paint.textSize.toInt()
                            )
                        }
                    val span = ImageSpan(icon)
                    val startIndex = this.length // Start the span after existing text
                    append("↗")
                    // The span covers exactly the one appended character, from startIndex to the
                    // new length.
                    setSpan(
                        span,
                        startIndex,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.let { SpannedString(it) }
                description.text = translatedFields?.abstract ?: content.abstract
                // The description shows only for the SmallWithText style and a non-blank abstract,
                // using the translated abstract when one is present.
                description.isVisible = content.style == RichTextPost.Style.SmallWithText && (translatedFields?.abstract ?: content.abstract).isNotNullOrBlank()
                setupTimeLine(
                    showPublished = !post.options.showAuthor,
                    updatedAt = post.updatedAt,
                    content,
                )

                // The whole card reports index 0 to the delegate.
                root.setOnClickListener {
                    delegate?.onPostClick(it, post, 0)
                }
            }
        }
    }

    /**
     * Builds the line under the article from an optional byline and an optional date, joined as
     * "<byline> · <date>". When neither is present, the list is empty and the view is hidden.
     */
    fun setupTimeLine(showPublished: Boolean, updatedAt: Date, content: RichTextPost) {
        cellBinding?.apply {
            val timeLine = mutableListOf<String>()
            if (content.contentAuthor.isNotNullOrBlank()) {
                timeLine += itemView.context.getString(R.string.format_article_by, content.contentAuthor)
            }
            if (showPublished) {
                timeLine += DateFormatter.formatCardDate(itemView.context, updatedAt)
            }

            articleView.posted.text = timeLine.joinToString(" · ")
            articleView.posted.isVisible = timeLine.isEmpty().not()
        }
    }

}
