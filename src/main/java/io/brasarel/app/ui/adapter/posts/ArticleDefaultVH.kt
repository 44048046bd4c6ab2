package io.brasarel.app.ui.adapter.posts

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import io.brasarel.app.R
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardArticleBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.base.TimeFormatUtils
import io.brasarel.navigation.LinkHelper
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import java.util.Date

class ArticleDefaultVH(
    root: ViewBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit
) : PostCell<ListItemCardArticleBinding>(root, onAction) {

  @SuppressLint("SetTextI18n")
  override fun bind(
      post: PostTable,
      content: PostTableContent,
      reactions: ReactionsTable.Reactions,
      translation: TranslationEntity?,
      mediaPlaybackInfo: MediaPlaybackInfo?
  ) {
    // Content of any other kind returns before any view is touched, so the cell keeps whatever it
    // showed before.
    if (content !is PostTableContent.Article) {
      return
    }
    // Translated fields count only when the translation holds article fields and its show flag is
    // true; otherwise this is null and each text falls back to the original.
    val translationFields =
        (translation?.fields as? TranslationEntity.Fields.Article)?.takeIf { translation?.show == true }
    // The card is white when it has an author header or a headline above the article, and
    // transparent when it shows the article alone.
    val background = if (post.options.showAuthor
        || post.headline.isNotNullOrBlank()) Color.WHITE else Color.TRANSPARENT
    val binding = cellBinding ?: return
    binding.root.setBackgroundColor(background)

    binding.headline.apply {
      text = translationFields?.headline ?: post.headline
      // Visibility is tested on the same fallback expression as the text, so a blank translated
      // headline hides the view.
      visibility = View.VISIBLE.takeIf { (translationFields?.headline ?: post.headline).isNotNullOrBlank() } ?: View.GONE
    }
    binding.articleView.apply {
      // The ratio is set before the load is queued, so the view takes its final shape before the
      // bitmap arrives.
      image.dimensionRatio(content.image?.width, content.image?.height)
      Coil.imageLoader(image.context).enqueue(
          ImageRequest.Builder(image.context).data(content.image?.url).target(image).build()
      )
      image.isVisible = content.image != null
      // The play badge needs both a preview image and a YouTube link, while the image click
      // handler below depends on the link alone.
      playIcon.isVisible = content.image != null && LinkHelper.isYouTube(content.url)
      if (LinkHelper.isYouTube(content.url)) {
        image.setOnClickListener {
          delegate?.onPostClick(image, post, 0)
        }
      } else {
        // A recycled cell drops the listener of the post it showed before, so a tap on the image
        // goes to the card as a whole.
        image.setOnClickListener(null)
        image.isClickable = false
      }
      previewCopyright.text = "\u00A9${content.image?.holder}"
      // Visibility depends only on the holder, so the label is hidden whenever the holder is null
      // or blank.
      previewCopyright.isVisible = (content.image?.holder ?: "").isNotNullOrBlank()
      previewCopyright.setShadowLayer(5f, 3f, 3f, Color.BLACK)
      iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
      iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed
      source.text = content.source
      title.text = SpannedString(SpannableStringBuilder().apply {
        append(translationFields?.title ?: content.title)
        // Trailing arrow glyph rendered as the open-article icon
        val span = ImageSpan(ContextCompat.getDrawable(itemView.context!!, R.drawable.ic_span_open_article_accent)!!
            .apply {
              // The icon is a square with sides equal to the title text size, so a 42 px font
              // gives a 42 by 42 icon.
              setBounds(0, 0,
                  title.paint.textSize.toInt(),
                  title.paint.textSize.toInt())
            })
        val start = this.length
        append("\u2197")
        // The span covers only the one appended character, so the image stands in for the arrow
        // and the title text is left plain.
        setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      })
      description.text = translationFields?.abstract ?: content.abstract
      description.isVisible = (translationFields?.abstract ?: content.abstract).isNotNullOrBlank()
      // The date goes into the byline only when the author header is hidden.
      setupTimeLine(!post.options.showAuthor, post.updatedAt, content)
      root.setOnClickListener { delegate?.onPostClick(it, post, 0) }
    }
  }

  /**
   * The non-null assertion throws if this is called while the cell has no binding.
   */
  override fun getCardTranslationBtn(): TextView = cellBinding!!.articleView.translate

  override fun getRootTranslationBtn(): TextView = cellBinding!!.translate

  override fun getActions(): IncludeCardBarBinding = cellBinding!!.articleView.cardBar

  override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView

  /**
   * This is the only accessor that returns null rather than throwing when the binding is missing.
   */
  override fun getUserComment(): TextView? = cellBinding?.headline

  override fun getTags(): TextView = cellBinding!!.articleView.tags

  override fun getComments(): CommentsViews = cellBinding!!.articleView.comments

  fun setupTimeLine(showPublished: Boolean, updatedAt: Date, content: PostTableContent.Article) {
    val binding = cellBinding ?: return
    val props = mutableListOf<String>()
    if (content.contentAuthor.isNotNullOrBlank()) {
      props.add(itemView.context.getString(R.string.format_article_by, content.contentAuthor))
    }
    if (showPublished)
      props.add(DateFormatter.formatCardDate(itemView.context, updatedAt))

    // A null read time counts as zero, so no read-time entry is added.
    if (content.contentReadTime ?: 0 > 0)
      props.add(TimeFormatUtils.formatReadTime(itemView.context, content.contentReadTime ?: 0))
    // Up to three entries are joined with a middle dot; an empty list leaves the text empty and
    // hides the row.
    binding.articleView.published.text = props.joinToString(" \u00B7 ")
    binding.articleView.published.isVisible = props.isNotEmpty()
  }
}
