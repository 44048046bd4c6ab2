/*
 * View holders for the feed rows that are not post cards. Each cell's bind casts the adapter's
 * item to the one type it draws. On any other type, or on null, it returns early and leaves the
 * views as they were last bound. Taps go through the nullable delegate, so with no delegate set
 * they do nothing. The story and chat strips clear their containers before adding chips, because a
 * recycled holder still holds the chips of the item it showed before.
 */
package io.brasarel.app.ui.adapter

import android.widget.TextView
import io.brasarel.app.R
import io.brasarel.app.databinding.CardDebugBinding
import io.brasarel.app.databinding.ListItemLoadingBinding
import io.brasarel.app.databinding.ListItemPromoChatsBinding
import io.brasarel.app.databinding.ListItemStoryDividerBinding
import io.brasarel.app.databinding.ListItemStoryHeaderBinding
import io.brasarel.app.databinding.ListItemStoryPostsBinding
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable

// The feed's rows that are not post cards.

/** "Posted in <story>" above a run of a story's posts. */
class StoryDividerCell(private val binding: ListItemStoryDividerBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    override fun bind(data: Any?) {
        // A mismatched or null item returns here, so a recycled row keeps its previous text and
        // click listener.
        val story = data as? PostTable.Story ?: return
        binding.storyName.text = itemView.context.getString(R.string.format_posted_in, story.name)
        binding.root.setOnClickListener { delegate?.onStoryClick(it, story) }
    }
}

/** A story's title and subtitle. */
class StoryHeaderCell(private val binding: ListItemStoryHeaderBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    override fun bind(data: Any?) {
        val story = data as? StoryTable ?: return
        binding.storyTitle.text = story.name
        binding.storySubtitle.text = story.subtitle
        // The header's StoryTable is turned into the same PostTable.Story value the divider and
        // the strip pass, so onStoryClick receives one type from every cell.
        binding.root.setOnClickListener { delegate?.onStoryClick(it, PostTable.Story(story.id, story.name)) }
    }
}

/** A strip of the channel's stories; a tap opens the story. */
class StoryPostsCell(private val binding: ListItemStoryPostsBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    override fun bind(data: Any?) {
        // Only the section's posts are read; an empty list leaves an empty strip after the clear
        // below.
        val stories = (data as? FeedSectionDto)?.posts ?: return
        binding.stories.removeAllViews()
        for (story in stories) {
            // Each chip is built in code, with Feed_Chip passed as the default style resource
            // through TextView's four-argument constructor.
            binding.stories.addView(TextView(itemView.context, null, 0, R.style.Feed_Chip).apply {
                text = story.name
                setOnClickListener { delegate?.onStoryClick(it, PostTable.Story(story.id, story.name)) }
            })
        }
    }
}

/** The chats the channel promotes, and the way to all public chats. */
class PromoChatsCell(private val binding: ListItemPromoChatsBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    override fun bind(data: Any?) {
        val chats = (data as? FeedSectionDto)?.chats ?: return
        binding.chats.removeAllViews()
        for (chat in chats) {
            binding.chats.addView(TextView(itemView.context, null, 0, R.style.Feed_Chip).apply {
                // The chip's label comes from the format_chat_members string, filled with the
                // chat's name and its member count.
                text = itemView.context.getString(R.string.format_chat_members, chat.name, chat.membersCount)
                setOnClickListener { delegate?.onChatClick(chat.id) }
            })
        }
        // This runs even when the chat list is empty, but not when chats is null, because that
        // case returned earlier.
        binding.publicChats.setOnClickListener { delegate?.onPublicChatsClick() }
    }
}

/** The row shown while more items load. */
class LoadingCell(binding: ListItemLoadingBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    /**
     * Nothing to bind: the row is the layout alone.
     */
    override fun bind(data: Any?) {}
}

/** An item no cell knows, shown as its text (for debugging). */
class DebugCell(private val binding: CardDebugBinding, onAction: (BaseNewsAdapter.Action) -> Unit) :
    NewsCell(binding, onAction) {
    override fun bind(data: Any?) {
        // There is no cast here, so every item is shown; a null item shows as "null", because
        // Kotlin's toString on a null Any? gives that.
        binding.root.text = data.toString()
    }
}
