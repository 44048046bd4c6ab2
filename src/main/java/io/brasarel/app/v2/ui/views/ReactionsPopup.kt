/*
 * Lists the six reactions with their emoji and shows them as a tappable row in a popup anchored to
 * a view. The popup closes before the chosen reaction is passed on.
 */
package io.brasarel.app.v2.ui.views

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import io.brasarel.app.R
import io.brasarel.sdk.data.db.tables.ReactionsTable

/** A reaction the popup offers: its kind (result) and how it is drawn. */
enum class ReactionEmoji(val result: ReactionsTable.Reaction, val emoji: String) {
    Like(ReactionsTable.Reaction.Like, "\uD83D\uDC4D"),
    Love(ReactionsTable.Reaction.Love, "\u2764\uFE0F"),
    Haha(ReactionsTable.Reaction.Haha, "\uD83D\uDE02"),
    Wow(ReactionsTable.Reaction.Wow, "\uD83D\uDE2E"),
    Sad(ReactionsTable.Reaction.Sad, "\uD83D\uDE22"),
    Angry(ReactionsTable.Reaction.Angry, "\uD83D\uDE20");

    companion object {
        /**
         * Maps a stored reaction back to its entry. Null or an unmatched reaction gives null,
         * which PostBottomBar treats as no own reaction and then shows Like.
         */
        fun of(reaction: ReactionsTable.Reaction?) = entries.firstOrNull { it.result == reaction }
    }
}

/** Shows the reactions above this view; [onSelected] gets the one the user taps. */
fun View.showReactionsPopup(onSelected: (ReactionEmoji) -> Unit) {
    val row = LinearLayout(context).apply {
        setBackgroundColor(context.getColor(R.color.color_bg_base))
        val pad = resources.getDimensionPixelSize(R.dimen.card_divider)
        setPadding(pad, pad, pad, pad)
    }
    val popup = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    for (reaction in ReactionEmoji.entries) {
        row.addView(TextView(context).apply {
            text = reaction.emoji
            textSize = 24f
            contentDescription = reaction.name
            gravity = Gravity.CENTER
            setPadding(12, 0, 12, 0)
            setOnClickListener {
                popup.dismiss()
                onSelected(reaction)
            }
        })
    }
    // The negative offset of three times the anchor's height lifts the popup above the view: with
    // a 40 px view, its top sits 120 px above the view's bottom edge.
    popup.showAsDropDown(this, 0, -height * 3)
}
