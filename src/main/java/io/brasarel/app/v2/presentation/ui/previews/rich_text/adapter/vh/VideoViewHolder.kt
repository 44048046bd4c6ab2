/*
 * Shows a video block whose playback is run by a shared PlayerDelegate. Tapping play passes the
 * bound block and this holder to the delegate, and setPlayer attaches a player only for a matching
 * item id. Detaching pauses whatever player the view holds.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.media3.common.Player
import io.brasarel.app.databinding.RtVideoBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.PlayerDelegate
import io.brasarel.sdk.domain.entity.RichText

class VideoViewHolder(private val binding: RtVideoBinding, delegate: PlayerDelegate)
    : RichTextBlockViewHolder<RichText.Block.Video>(binding.root) {

    companion object {
        private const val TAG = "VideoViewHolder"

        fun create(parent: ViewGroup, delegate: PlayerDelegate): VideoViewHolder {
            val binding = RtVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VideoViewHolder(binding, delegate)
        }
    }

    private var isFullscreen = false

    private var item: RichText.Block.Video? = null

    init {
        // Set once here; the callback reads item at tap time, so it follows each rebind and does
        // nothing before the first bind.
        binding.playerView.onPlay = {
            item?.let { item ->
                delegate.play(item, this)
            }
        }
    }

    override fun onAttach() {
    }

    override fun onDetach() {
        binding.playerView.player?.pause()
    }

    fun setPlayer(player: Player?, itemId: String?) {
        val shown = item ?: return
        // A player meant for another block is ignored: for example, itemId "a" while this holder
        // shows "b" changes nothing.
        if (itemId == shown.id) binding.playerView.player = player
    }

    override fun bind(item: RichText.Block.Video) = with (binding) {
        this@VideoViewHolder.item = item
        // Only the first entry of items is shown; a missing entry or a blank url shows the
        // processing marker and disables play.
        val rtVideo = item.items.firstOrNull()
        val thumb = rtVideo?.thumb

        videoIsProcessing.isVisible = rtVideo?.url.isNullOrBlank()
        playerView.artWork = thumb
        playerView.setPlayAvailable(!rtVideo?.url.isNullOrBlank())
    }
}
