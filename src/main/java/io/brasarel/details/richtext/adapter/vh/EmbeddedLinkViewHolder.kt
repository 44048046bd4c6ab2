/*
 * Renders a link preview card with title, description and URL, and tapping the card passes the URL
 * to LinkUtil.navigate. The preview shows a bundled Facebook, Instagram or Twitter logo when such
 * a link has no image URL; otherwise Glide loads the image, cropped to fill. A separate small icon
 * marks those three networks and is hidden for any other link.
 */
package io.brasarel.details.richtext.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import io.kit.base.LinkUtil
import io.brasarel.details.R
import io.brasarel.details.databinding.RtEmbeddedLinkBinding
import io.brasarel.details.richtext.adapter.isFacebookLink
import io.brasarel.details.richtext.adapter.isInstagramLink
import io.brasarel.details.richtext.adapter.isTwitterLink
import io.brasarel.details.setHtml
import io.brasarel.sdk.domain.entity.RichText

class EmbeddedLinkViewHolder(private val binding: RtEmbeddedLinkBinding) :
    RichTextBlockViewHolder<RichText.Block.Link>(binding.root) {

    init {
        // Makes the preview clip to its outline, so a shaped background also trims the loaded
        // image.
        binding.preview.clipToOutline = true
    }

    companion object {
        fun create(parent: ViewGroup): EmbeddedLinkViewHolder {
            return EmbeddedLinkViewHolder(
                RtEmbeddedLinkBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun bind(item: RichText.Block.Link) {
        binding.title.setHtml(item.link.title)
        binding.descriptio.setHtml(item.link.text)
        binding.link.text = item.link.url
        // Clearing the movement methods drops any link or scroll handling on these text views,
        // leaving touches to the card's click listener.
        binding.title.movementMethod = null
        binding.descriptio.movementMethod = null
        binding.link.movementMethod = null

        // Set again on every bind so the listener captures this item's URL rather than one from an
        // earlier binding.
        binding.root.setOnClickListener {
            LinkUtil.navigate(binding.root, item.link.url)
        }
        // A load still pending from an earlier item would replace the logo set below.
        Glide.with(binding.preview).clear(binding.preview)
        // Trace: a Facebook URL with a null image gets the logo, but with an image URL it falls
        // through to the final Glide load; Twitter has its own branch, so both of its cases are
        // handled there.
        if (isFacebookLink(item.link.url) && item.link.image?.url == null) {
            binding.preview.setImageResource(R.drawable.rt_logo_facebook)
        } else if (isInstagramLink(item.link.url) && item.link.image?.url == null) {
            binding.preview.setImageResource(R.drawable.rt_logo_instagram)
        } else if (isTwitterLink(item.link.url)) {
            if (item.link.image?.url == null) {
                binding.preview.setImageResource(R.drawable.rt_logo_twitter)
            } else {
                Glide.with(binding.preview)
                    .load(item.link.image?.url)
                    .centerCrop()
                    .into(binding.preview)
            }
        } else {
            Glide.with(binding.preview)
                .load(item.link.image?.url)
                .centerCrop()
                .into(binding.preview)
        }

        when {
            // Checked in the same order as the preview branches, so a URL matching more than one
            // check gets the icon of the first match.
            isFacebookLink(item.link.url) -> {
                setIcon(binding, this, R.drawable.rt_icon_facebook)
            }
            isInstagramLink(item.link.url) -> {
                setIcon(binding, this, R.drawable.rt_icon_instagram)
            }
            isTwitterLink(item.link.url) -> {
                setIcon(binding, this, R.drawable.rt_icon_twitter)
            }
            else -> {
                setIcon(binding, this, null)
            }
        }
    }

    private fun setIcon(
        binding: RtEmbeddedLinkBinding,
        holder: EmbeddedLinkViewHolder,
        iconRes: Int?
    ) {
        // A null iconRes gives a null drawable without looking up any resource.
        val drawable = iconRes?.let {
            ContextCompat.getDrawable(holder.itemView.context, it)
        }

        binding.icon.setImageDrawable(drawable)
        // A null drawable clears the icon and sets it to GONE, so it takes no layout space.
        binding.icon.visibility = if (drawable==null) View.GONE else View.VISIBLE
    }
}
