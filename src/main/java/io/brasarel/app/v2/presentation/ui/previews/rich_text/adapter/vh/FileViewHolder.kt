/*
 * Shows a rich-text file block as one link whose label follows the block's download status. Taps
 * send an open or download action through onAction. bind sets both the label and the click
 * listener. The listener reads the status only when tapped, from the item captured at bind time.
 * create inflates the layout without attaching it to the parent, because the RecyclerView attaches
 * it.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import io.kit.base.extentions.formatString
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.RtFileBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RTAdapterAction
import io.brasarel.sdk.domain.entity.DownloadStatus
import io.brasarel.sdk.domain.entity.RichText

internal class FileViewHolder(private val binding: RtFileBinding) : RichTextBlockViewHolder<RichText.Block.File>(binding.root) {
    override fun bind(item: RichText.Block.File) {
        // A file block without a url or mime has nothing to open or download: it shows its name,
        // and a tap does nothing.
        val url = item.item.url
        val mime = item.item.mime
        // Every action below needs both url and mime. The listener is cleared because a recycled
        // holder may still carry one from an earlier file block.
        if (url == null || mime == null) {
            binding.pdfLink.link.text = item.item.name
            binding.root.setOnClickListener(null)
            return
        }
        // Failed and Unknown share the download label, so a failed file is offered for download
        // again. A missing name is formatted as an empty string.
        binding.pdfLink.link.text = when (item.status) {
            is DownloadStatus.Downloaded -> itemView.context.formatString(AppResources.string.post_open_file, item.item.name ?: "")
            is DownloadStatus.Downloading -> itemView.context.formatString(AppResources.string.post_downloading_file, item.item.name ?: "")
            is DownloadStatus.Failed -> itemView.context.formatString(AppResources.string.post_download_file, item.item.name ?: "")
            is DownloadStatus.Unknown -> itemView.context.formatString(AppResources.string.post_download_file, item.item.name ?: "")
        }
        binding.root.setOnClickListener {
            // Binding status to a val smart-casts it, so status.file can be read in the Downloaded
            // branch. A tap while Downloading sends no action.
            when (val status = item.status) {
                is DownloadStatus.Downloaded -> {
                    onAction?.invoke(RTAdapterAction.OpenFile(item.id, mime, url, status.file))
                }
                is DownloadStatus.Downloading -> return@setOnClickListener
                is DownloadStatus.Failed -> onAction?.invoke(RTAdapterAction.DownloadFile(item.id, mime, url))
                is DownloadStatus.Unknown -> onAction?.invoke(RTAdapterAction.DownloadFile(item.id, mime, url))
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup) = FileViewHolder(RtFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
