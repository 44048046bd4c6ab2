/*
 * Builds one row per comment into a vertical layout and rebuilds every row on each setComments
 * call. Each row holds the author and the text, then a line with the like label and, where
 * allowed, a delete action. All taps go to the caller's Listener together with their comment.
 */
package io.brasarel.app.v2.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import io.brasarel.app.R
import io.brasarel.sdk.data.db.tables.PostTable

/**
 * The comments a card shows under its post: each with its author, text, likes (tap to like or
 * unlike), a delete action where the user may delete it, and a long press for more.
 */
class CommentsViews @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What the user does with a comment. */
    interface Listener {
        fun onLike(comment: PostTable.PostComment)
        fun onDelete(comment: PostTable.PostComment)
        fun onLongClick(comment: PostTable.PostComment)
    }

    init {
        orientation = VERTICAL
    }

    fun setComments(comments: List<PostTable.PostComment>, listener: Listener) {
        // Old rows are removed first, so calling again with the same list does not duplicate them;
        // an empty list hides the whole view.
        removeAllViews()
        isVisible = comments.isNotEmpty()
        val pad = resources.getDimensionPixelSize(R.dimen.card_divider)
        for (comment in comments) {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                setPadding(0, pad, 0, 0)
                addView(TextView(context).apply {
                    text = SpannableStringBuilder().apply {
                        append(comment.authorName.orEmpty())
                        // Only the author name is bolded: the span runs from 0 to the length at
                        // this point, before the text is appended.
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append("  ").append(comment.text)
                    }
                    // Returning true consumes the long press so that no plain click follows it.
                    setOnLongClickListener { listener.onLongClick(comment); true }
                })
                addView(LinearLayout(context).apply {
                    addView(TextView(context).apply {
                        // The like label and its accent colour depend on whether the user has
                        // liked the comment, and the like count fills the string's placeholder.
                        text = context.getString(
                            if (comment.liked) R.string.comment_liked else R.string.comment_like, comment.likes
                        )
                        setTextColor(context.getColor(if (comment.liked) R.color.feed_accent else R.color.feed_text_secondary))
                        setOnClickListener { listener.onLike(comment) }
                    })
                    if (comment.allowToDelete) addView(TextView(context).apply {
                        setText(R.string.comments_popup_delete)
                        setTextColor(context.getColor(R.color.feed_text_secondary))
                        // Double the row padding on the left separates delete from the like label.
                        setPadding(pad * 2, 0, 0, 0)
                        setOnClickListener { listener.onDelete(comment) }
                    })
                })
            })
        }
    }
}
