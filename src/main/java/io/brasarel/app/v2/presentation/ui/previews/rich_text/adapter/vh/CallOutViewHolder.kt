/*
 * Shows a callout block as an icon and HTML text. bind queues a Coil request that loads the
 * block's icon into the icon view, then renders the content through setHtml, so the text appears
 * at once while the icon arrives later.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import io.brasarel.app.databinding.RtCallOutBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class CallOutViewHolder(
    private val binding: RtCallOutBinding
) : RichTextBlockViewHolder<RichText.Block.Callout>(
    binding.root
) {

    companion object {
        fun create(parent: ViewGroup): CallOutViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RtCallOutBinding.inflate(inflater, parent, false)
            return CallOutViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.Callout) {
        val icon = binding.icon
        val icUrl = item.icon
        // The request targets the ImageView itself, so Coil writes the loaded image straight into
        // it when the load completes, after bind has returned.
        val request = ImageRequest.Builder(icon.context)
            .data(icUrl)
            .target(icon)
            .build()
        Coil.imageLoader(icon.context).enqueue(request)

        val text = binding.text
        text.setHtml(item.content)
    }

}
