package io.brasarel.app.v2.presentation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import io.brasarel.app.R
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.sdk.data.db.tables.ReactionsTable

/**
 * The bar under a post's screen: its reactions (the user's own, or a like, with the total), its
 * comments count and share. Reactions and comments show only where the post allows them.
 */
class PostBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val reactions: TextView
    private val comments: TextView
    private val share: TextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_post_bottom_bar, this, true)
        reactions = findViewById(R.id.bottom_bar_reactions)
        comments = findViewById(R.id.bottom_bar_comments)
        share = findViewById(R.id.bottom_bar_share)
        setTheme(false)
    }

    fun setReaction(reactions: ReactionsTable.Reactions, enable: Boolean) {
        val own = ReactionEmoji.of(reactions.own)
        this.reactions.isVisible = enable
        this.reactions.isSelected = own != null
        this.reactions.text = context.getString(R.string.format_reactions, (own ?: ReactionEmoji.Like).emoji, reactions.total)
    }

    fun setCommentCount(count: Int, enabled: Boolean) {
        comments.isVisible = enabled
        comments.text = context.getString(R.string.format_comments_count, count)
    }

    fun setOnReactionClick(listener: (View) -> Unit) = reactions.setOnClickListener(listener)

    fun setOnCommentsClick(listener: () -> Unit) = comments.setOnClickListener { listener() }

    fun setOnShareClick(listener: (View) -> Unit) = share.setOnClickListener(listener)

    /** Light text on a dark bar when [dark] (over full-screen pictures), else dark on light. */
    fun setTheme(dark: Boolean) {
        setBackgroundColor(context.getColor(if (dark) R.color.post_bar_background_dark else R.color.post_bar_background_light))
        val text = context.getColor(if (dark) R.color.post_bar_text_dark else R.color.post_bar_text_light)
        listOf(reactions, comments, share).forEach { it.setTextColor(text) }
    }
}
