/*
 * Binds an audio rich-text block to the player view in its layout, using only the first entry of
 * the block's items. The companion create inflates the layout, and bind hands the player the
 * entry's thumb, its parsed URL and the block's story and post ids.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import io.brasarel.app.databinding.RtAudioBinding
import io.brasarel.sdk.domain.entity.RichText

class AudioViewHolder(
    private val binding: RtAudioBinding
) : RichTextBlockViewHolder<RichText.Block.Audio>(
    binding.root
) {

    companion object {
        fun create(parent: ViewGroup): AudioViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching to the caller, while the parent still supplies the
            // layout params.
            val binding = RtAudioBinding.inflate(inflater, parent, false)
            return AudioViewHolder(binding)
        }
    }


    private var item: RichText.Block.Audio? = null

    override fun bind(item: RichText.Block.Audio) {
        this.item = item
        // With an empty items list nothing is set on the player in this call; a null url reaches
        // the player as a null Uri rather than being parsed.
        item.items.firstOrNull()?.let {
            binding.playerView.setAudioThumb(it.thumb)
            binding.playerView.setAudioUrl(it.url?.let { Uri.parse(it) })
            binding.playerView.setStoryId(item.storyId)
            binding.playerView.setPostId(item.postId)
            binding.playerView.setAudioUrl(it.url?.let { Uri.parse(it) })
        }
    }

}
