/*
 * Binds a post card in two steps. The subclass's bind fills its own content layout, then this
 * class fills the parts every card shares, reaching them only through the abstract getters, so
 * each layout may place them where it likes. setCellBinding must run before bind(data) or any
 * getter; until then the subclasses' bind returns early and the !! getters throw. The root is the
 * outer card container, and the story header binds only when it is the feed container.
 */
package io.brasarel.app.ui.adapter

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import coil.load
import coil.transform.CircleCropTransformation
import io.brasarel.app.R
import io.brasarel.app.databinding.IncludeCardBarBinding
import io.brasarel.app.databinding.IncludeUserHeaderBinding
import io.brasarel.app.databinding.ListItemCardFeedBinding
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.v2.presentation.ui.previews.setDetailsTags
import io.brasarel.app.v2.ui.views.CommentsViews
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity

/**
 * A post's card in the feed's card container (ListItemCardFeedBinding, with its "posted in" story
 * header): the cell of each content type binds its own layout ([cellBinding]) in bind(post, …);
 * this class binds what all cards share: the author, the reactions and comments bar, the tags, the
 * highlighted comments and the translate button.
 */
abstract class PostCell<B : ViewBinding>(
    private val root: ViewBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit,
) : NewsCell(root, onAction) {

    private var _cellBinding: B? = null
    val cellBinding: B? get() = _cellBinding

    /** True once the content layout is inflated into the card container. */
    var inflated = false

    fun setCellBinding(binding: B) {
        _cellBinding = binding
    }

    abstract fun bind(
        post: PostTable,
        content: PostTableContent,
        reactions: ReactionsTable.Reactions,
        translation: TranslationEntity?,
        mediaPlaybackInfo: MediaPlaybackInfo?,
    )

    abstract fun getCardTranslationBtn(): TextView
    abstract fun getRootTranslationBtn(): TextView
    abstract fun getActions(): IncludeCardBarBinding
    abstract fun getUserHeader(): IncludeUserHeaderBinding
    abstract fun getUserComment(): TextView?
    abstract fun getTags(): TextView
    abstract fun getComments(): CommentsViews

    /** Runs once the content layout is bound: what stays the same for every post. */
    fun bindFunction() {
        // Clickable spans in the tags text react to taps only while a LinkMovementMethod is set.
        getTags().movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Does nothing when the root is not the feed card container, which has no story header.
     */
    fun setStoryHeaderVisible(visible: Boolean) {
        (root as? ListItemCardFeedBinding)?.storyHeader?.root?.isVisible = visible
    }

    /**
     * An embedded card hides only the story header; everything else binds as in the feed.
     */
    override fun setEmbedded() = setStoryHeaderVisible(false)

    override fun bind(data: Any?) {
        // A feed section gives its post entity, and a bare PostEntity is used as it is. Any other
        // item, such as LoadingState, binds nothing and leaves the views as they were.
        val entity = (data as? FeedSectionDto)?.post ?: data as? PostEntity ?: return
        val post = entity.post
        // The content layout is bound first, then the shared parts; the same entity's reactions
        // and translation feed both.
        bind(post, post.content, entity.reactions.reactions, entity.translation, entity.media_playback_info)
        bindStoryHeader(post)
        bindAuthor(post)
        bindActions(post, entity.reactions.reactions)
        bindTags(post)
        bindComments(post)
        bindTranslation(post, entity.translation)
    }

    private fun bindStoryHeader(post: PostTable) {
        val header = (root as? ListItemCardFeedBinding)?.storyHeader ?: return
        header.storyName.text = itemView.context.getString(R.string.format_posted_in, post.story.name)
        header.root.setOnClickListener { delegate?.onStoryClick(it, post.story) }
    }

    private fun bindAuthor(post: PostTable) {
        val header = getUserHeader()
        val author = post.author
        // The header shows only when the post's options allow it and an author exists. Without an
        // author, the return leaves the old text in place, but the header is hidden.
        header.root.isVisible = post.options.showAuthor && author != null
        author ?: return
        header.authorName.text = author.name
        header.authorPosted.text = DateFormatter.formatCardDate(itemView.context, post.publishedAt)
        header.authorAvatar.load(author.avatar) { transformations(CircleCropTransformation()) }
        header.root.setOnClickListener { delegate?.onUserClick(it, author.id) }
    }

    private fun bindActions(post: PostTable, reactions: ReactionsTable.Reactions) {
        val bar = getActions()
        // When of finds no emoji for the own reaction, the button shows the Like emoji,
        // unselected. Example: no own reaction and a total of 12 give Like with 12; with an own
        // reaction, its emoji shows and the button is selected.
        val own = ReactionEmoji.of(reactions.own)
        bar.cardReactions.isVisible = post.options.showReactions
        bar.cardReactions.text = itemView.context.getString(
            R.string.format_reactions, (own ?: ReactionEmoji.Like).emoji, reactions.total
        )
        bar.cardReactions.isSelected = own != null
        bar.cardReactions.setOnClickListener { delegate?.onReactionsClick(it, post, reactions) }
        // Turned-off reactions or comments only hide their buttons; the more button keeps its
        // listener either way.
        bar.cardComments.isVisible = post.options.showComments
        bar.cardComments.text = itemView.context.getString(R.string.format_comments_count, post.commentsCount)
        bar.cardMore.setOnClickListener { delegate?.onMoreActionsClick(it, post) }
    }

    private fun bindTags(post: PostTable) =
        getTags().setDetailsTags(post.tags) { onAction(BaseNewsAdapter.Action.OnTagClick(it)) }

    private fun bindComments(post: PostTable) {
        val comments = getComments()
        // With comments turned off the list is emptied rather than skipped, so a recycled card
        // drops the previous post's comments.
        comments.setComments(if (post.options.showComments) post.comments else emptyList(), object : CommentsViews.Listener {
            override fun onLike(comment: PostTable.PostComment) {
                // The listener gets only the comment, so the comments view is what reaches the
                // delegate as the view.
                delegate?.onCommentLike(comments, post, comment)
            }

            override fun onDelete(comment: PostTable.PostComment) {
                delegate?.onCommentDelete(comment)
            }

            override fun onLongClick(comment: PostTable.PostComment) {
                delegate?.onCommentLongClick(comments, comment)
            }
        })
    }

    /** One translate button shows: beside the headline when there is one, else in the card. */
    private fun bindTranslation(post: PostTable, translation: TranslationEntity?) {
        // Both buttons get the same label and listener, and exactly one is visible. Example: a
        // post with a headline shows the root button beside it and hides the card one; a blank
        // headline shows the card's button. With show set, the label offers the original.
        val withHeadline = post.headline.isNotNullOrBlank()
        val label = if (translation?.show == true) R.string.translate_show_original else R.string.translate
        for ((button, shown) in listOf(getRootTranslationBtn() to withHeadline, getCardTranslationBtn() to !withHeadline)) {
            button.isVisible = shown
            button.setText(label)
            button.setOnClickListener { delegate?.onUserTranslateClick(it, post) }
        }
    }
}
