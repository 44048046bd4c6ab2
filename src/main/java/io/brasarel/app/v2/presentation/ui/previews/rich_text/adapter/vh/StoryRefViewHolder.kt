/*
 * Shows a reference to a story. With a story present, it fills the title, subtitle and image, and
 * makes the whole card open that story through a navigation deeplink; with none, it shows a
 * placeholder instead.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import coil.load
import io.brasarel.app.databinding.RtStoryBinding
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.domain.entity.RichText

class StoryRefViewHolder(private val binding: RtStoryBinding) :
    RichTextBlockViewHolder<RichText.Block.StoryRef>(binding.root) {

    companion object {
        fun create(parent: ViewGroup): StoryRefViewHolder {
            val binding = RtStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StoryRefViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.StoryRef) = with (binding) {
        val story = item.story
        if (story != null) {
            placeholder.isVisible = false
            storyTitle.isVisible = true
            storyTitle.text = story.title.trim()
            storySubtitle.text = story.subtitle.trim()
            // isInvisible keeps the blank subtitle's space in the layout rather than removing it.
            storySubtitle.isInvisible = story.subtitle.isBlank()
            storyImage.load(story.image)
            // Hidden when story.image is null.
            storyImage.isVisible = story.image != null
            // The listener captures this story's ids; a later bind replaces it, and the else
            // branch removes it.
            root.setOnClickListener {
                val deeplink = Deeplinks.Stories.Open(
                    channelId = story.channelId,
                    storyId = story.storyId
                )
                // findNavController needs the view to sit inside a tree that has a NavController,
                // or the call throws.
                itemView.findNavController().navigate(deeplink)
            }
        } else {
            // With no story, show the placeholder and clear the texts and the click listener that
            // a reused holder may still hold.
            root.setOnClickListener(null)
            placeholder.isVisible = true
            storyTitle.isVisible = true
            storySubtitle.isVisible = true
            storyTitle.text = ""
            storySubtitle.text = ""
            storyImage.isVisible = false
        }
    }
}
