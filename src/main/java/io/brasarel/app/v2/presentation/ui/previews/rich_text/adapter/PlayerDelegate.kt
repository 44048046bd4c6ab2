/*
 * Contract for playing a rich-text video block inside the view holder that displays it.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter

import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.VideoViewHolder
import io.brasarel.sdk.domain.entity.RichText

interface PlayerDelegate {
    fun play(item: RichText.Block.Video, vh: VideoViewHolder)
}
