/*
 * Binds a social-media quote post into a card. Non-Social content is ignored, translated headline
 * and quote text are used only when the translation is shown, and a missing binding ends bind
 * early. The method fills the headline, the quoted author via bindQuoteAuthor, pin icons, quote
 * text, an image gallery, the date and click handlers. A card click reports index 0, while a
 * gallery click passes the tapped image's index. The accessor overrides give PostCell the social
 * view's translate button, tags, highlighted comments and card actions, and they throw through !!
 * when there is no binding.
 */
package io.brasarel.app.ui.adapter.posts

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.kit.base.glide.textImage
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeSocialBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardSocialBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.app.ui.adapter.util.setGallery
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import java.util.Date
import androidx.viewbinding.ViewBinding

class SocialVH(
    root: ViewBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit,
) : PostCell<ListItemCardSocialBinding>(root, onAction) {
    override fun getCardTranslationBtn(): TextView = cellBinding!!.socialView.translate
    override fun getRootTranslationBtn(): TextView = cellBinding!!.translate
    override fun getTags(): TextView = cellBinding!!.socialView.tags
    override fun getUserComment(): TextView? = cellBinding?.headline
    override fun getUserHeader(): IncludeUserHeaderBinding = cellBinding!!.userView
    override fun getComments(): CommentsViews = cellBinding!!.socialView.highlightedComments
    override fun getActions(): IncludeCardBarBinding = cellBinding!!.socialView.cardActions

    @SuppressLint("SetTextI18n")
    override fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    ) {
        if (content !is PostTableContent.Social) return
        val translatedFields: TranslationEntity.Fields.Social? =
            (translation?.fields as? TranslationEntity.Fields.Social)
                .takeIf { translation?.show == true }

        // This local val shadows the property, so the rest of the method works with a non-null
        // binding and returns early when there is none.
        val cellBinding: ListItemCardSocialBinding = cellBinding ?: return

        cellBinding.apply {

            headline.text = translatedFields?.headline ?: post.headline
            headline.isVisible = (translatedFields?.headline ?: post.headline).isNotNullOrBlank()
            socialView.apply {
                // The author row is filled from the original content only; the translation is not
                // consulted for it.
                bindQuoteAuthor(this, content)
                iconPinned.isVisible = post.isPinnedToTopOfNewsFeed
                // The dot shows whenever the post is pinned, whether or not there is a source.
                iconPinnedDot.isVisible = post.isPinnedToTopOfNewsFeed
                quoteText.text = translatedFields?.quote ?: content.text
                // A null or blank quote, whether translated or original, hides the view.
                quoteText.isVisible = (translatedFields?.quote ?: content.text).isNullOrBlank().not()
                // Each image is passed as a pair whose second element is null.
                quoteImage.setGallery(
                    content.images.map { Pair(it, null) },
                )
                quoteImage.isVisible = content.images.isNotEmpty()
                posted.text = DateFormatter.formatCardDate(root.context, post.updatedAt)
                // The date appears only when the author header is turned off.
                posted.isVisible = post.options.showAuthor.not()
                root.setOnClickListener {
                    delegate?.onPostClick(it, post, 0)
                }
                // The gallery's index for the tapped image is forwarded, so the delegate can tell
                // which image was opened.
                quoteImage.setOnClickListener { view, idx ->
                    delegate?.onPostClick(view, post, idx)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindQuoteAuthor(
        socialView: IncludeSocialBinding,
        content: PostTableContent.Social,
    ) {
        socialView.apply {
            // When the person has no image, the avatar data falls back to the result of the name's
            // textImage().
            val avatarData = content.person.image ?: content.person.name.textImage()
            Coil.imageLoader(personAvatar.context).enqueue(
                ImageRequest.Builder(personAvatar.context)
                    .data(avatarData)
                    .target(personAvatar)
                    .transformations(
                        CircleCropTransformation()
                    )
                    .build()
            )
            personName.text = content.person.name
            // The line reads "@handle via source · date", with the date in "MMM d" format; a null
            // posted value uses the current time.
            personInfo.text = "@${content.person.handle} via ${content.source} · ${DateFormatter.format(content.posted ?: Date(), "MMM d")}"
        }
    }

}
