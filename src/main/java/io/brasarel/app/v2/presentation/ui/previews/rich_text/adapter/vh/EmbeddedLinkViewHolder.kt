/*
 * Binds a link block as a card showing source, title, description and URL, plus a preview image
 * and a platform icon. Tapping anywhere on the card sends an OpenLink action carrying the URL to
 * onAction when one is set. Preview and icon are chosen separately: a Facebook, Instagram or
 * Twitter URL with no image gets a bundled logo as preview, every other case loads the image URL
 * through Coil, and the icon depends only on the URL.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.RtEmbeddedLinkBinding
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.RTAdapterAction
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.isFacebookLink
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.isInstagramLink
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.isTwitterLink
import io.brasarel.app.v2.presentation.ui.previews.rich_text.setHtml
import io.brasarel.sdk.domain.entity.RichText

class EmbeddedLinkViewHolder(
    private val binding: RtEmbeddedLinkBinding
) : RichTextBlockViewHolder<RichText.Block.Link>(
    binding.root
) {

    init {
        // Set once at construction so the preview image is cut to the view's outline instead of
        // drawing past it.
        binding.preview.clipToOutline = true
    }

    companion object {
        fun create(parent: ViewGroup): EmbeddedLinkViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RtEmbeddedLinkBinding.inflate(inflater, parent, false)
            return EmbeddedLinkViewHolder(binding)
        }
    }


    /**
     * A null id hides the icon; otherwise visibility follows the resolved drawable, so an id that
     * resolves to null also hides it.
     */
    private fun setIcon(binding: RtEmbeddedLinkBinding, holder: EmbeddedLinkViewHolder, icon: Int?) {
        val drawable = icon?.let { ContextCompat.getDrawable(holder.itemView.context, it) }
        binding.icon.setImageDrawable(drawable)
        binding.icon.isVisible = drawable != null
    }

    override fun bind(item: RichText.Block.Link) {
        binding.source.setHtml(item.link.sourceName)
        binding.title.setHtml(item.link.title)
        binding.descriptio.setHtml(item.link.text)
        binding.link.text = item.link.url

        // With no movement method these text views do not react to touches on their text, leaving
        // taps to the root listener set next.
        binding.source.setMovementMethod(null)
        binding.title.setMovementMethod(null)
        binding.descriptio.setMovementMethod(null)
        binding.link.setMovementMethod(null)

        binding.root.setOnClickListener { onAction?.invoke(RTAdapterAction.OpenLink(item.link.url)) }

        val imageUrl = item.link.image?.url
        // A load still pending from an earlier item would replace the logo set below.
        binding.preview.dispose()

        // The first matching branch wins. A platform URL that has an image falls through to the
        // Coil load, e.g. a Facebook link with an image shows that image rather than the logo.
        when {
            item.link.url.isFacebookLink() && imageUrl == null -> {
                binding.preview.setImageResource(AppResources.drawable.rt_logo_facebook)
            }

            item.link.url.isInstagramLink() && imageUrl == null -> {
                binding.preview.setImageResource(AppResources.drawable.rt_logo_instagram)
            }

            item.link.url.isTwitterLink() && imageUrl == null -> {
                binding.preview.setImageResource(AppResources.drawable.rt_logo_twitter)
            }

            else -> {
                val imgView = binding.preview
                val imgReq = ImageRequest.Builder(imgView.context)
                    .data(imageUrl)
                    .target(imgView)
                    .build()
                Coil.imageLoader(imgView.context).enqueue(imgReq)
            }
        }

        when {
            item.link.url.isFacebookLink() -> {
                setIcon(binding, this, AppResources.drawable.rt_icon_facebook)
            }

            item.link.url.isInstagramLink() -> {
                setIcon(binding, this, AppResources.drawable.rt_icon_instagram)
            }

            item.link.url.isTwitterLink() -> {
                setIcon(binding, this, AppResources.drawable.rt_icon_twitter)
            }

            else -> {
                setIcon(binding, this, null)
            }
        }
    }

}
