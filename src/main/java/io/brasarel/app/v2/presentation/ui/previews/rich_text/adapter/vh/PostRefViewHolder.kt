/*
 * Embeds a referenced post inside rich text by borrowing a news adapter's card for that post. bind
 * asks the adapter for the post's view type and builds a new card only when that type changes. A
 * new card gets its border, click handling and padding once, and every bind then rebinds the post
 * into the cached card. Adapter actions pass through onAction to whichever callback setDelegate
 * installed. A null post swaps the card for an unavailable layout and clears the cache.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.kit.base.dpI
import io.brasarel.app.R
import io.brasarel.app.databinding.RtPostRefBinding
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.NewsAdapter
import io.brasarel.app.ui.adapter.NewsCell
import io.brasarel.app.ui.adapter.PostCell
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.domain.entity.RichText

class PostRefViewHolder(
    private val binding: RtPostRefBinding
) : RichTextBlockViewHolder<RichText.Block.PostRef>(binding.root) {

    /**
     * The adapter gets this::onAction rather than a fixed callback, so setDelegate can retarget
     * actions without rebuilding the adapter.
     */
    private val adapter = BaseNewsAdapter(this::onAction)

    /**
     * vh and viewType describe the card currently added to the root, and they are always reset or
     * replaced together.
     */
    private var vh: NewsCell? = null
    private var viewType: Int? = null

    private var _onAction: ((BaseNewsAdapter.Action) -> Unit)? = null

    /**
     * Article, RichTextPost, Thread and Social posts get no frame. Any other content type gets the
     * rt_bg_post_ref drawable as both background and foreground, clipped to the outline.
     */
    private fun applyBorder(cell: NewsCell, post: PostEntity) {
        when (post.post.content) {
            is PostTableContent.Article,
            is PostTableContent.RichTextPost,
            is PostTableContent.Thread,
            is PostTableContent.Social -> {
                binding.root.apply {
                    foreground = null
                    background = null
                }
            }

            else -> {
                binding.root.apply {
                    setBackgroundResource(R.drawable.rt_bg_post_ref)
                    foreground = ContextCompat.getDrawable(context, R.drawable.rt_bg_post_ref)
                    clipToOutline = true
                    clipChildren = true
                }
            }
        }
    }

    private fun removeClicker(cell: NewsCell) {
        cell.itemView.setOnClickListener(null)
    }

    private fun addClicker(
        cell: NewsCell,
        entity: PostEntity
    ) {
        cell.itemView.setOnClickListener {
            // The delegate is read at click time, so one set later by setDelegate still receives
            // the click. The position is 0 because the card is the adapter's only item.
            cell.delegate?.onPostClick(it, entity.post, 0)
        }
    }

    /**
     * The types drawn without a frame also get no whole-card click. Audio, Gallery, Pdf, Text and
     * Video open the post through the delegate.
     */
    private fun applyClickers(cell: NewsCell, post: PostEntity) {
        when (post.post.content) {
            is PostTableContent.Article,
            is PostTableContent.RichTextPost,
            is PostTableContent.Social,
            is PostTableContent.Thread ->
                removeClicker(cell)

            is PostTableContent.Audio,
            is PostTableContent.Gallery,
            is PostTableContent.Pdf,
            is PostTableContent.Text,
            is PostTableContent.Video ->
                addClicker(cell, post)
        }
    }

    /**
     * This does nothing when the card's layout has no card_content view.
     */
    private fun applyPaddings(cell: NewsCell) {
        cell.itemView.findViewById<ViewGroup>(R.id.card_content)
            ?.setPadding(0, 0, 0, 16.dpI)
    }

    private fun onAction(action: BaseNewsAdapter.Action) {
        _onAction?.invoke(action)
    }

    /**
     * Only the card held right now gets the delegate, so call this after bind. A card built by a
     * later bind with a different view type is not given this delegate here.
     */
    fun setDelegate(delegate: NewsAdapter.CardClickDelegate?, onAction: ((BaseNewsAdapter.Action) -> Unit)?) {
        vh?.delegate = delegate
        _onAction = onAction
    }

    override fun bind(item: RichText.Block.PostRef) {
        val post = item.post
        if (post == null) {
            // Drop any previously shown card so a recycled holder only shows the placeholder
            binding.root.removeAllViews()
            // Clearing viewType as well makes the next bind with a post build a fresh card instead
            // of binding into one already removed.
            vh = null
            viewType = null
            val inflater = LayoutInflater.from(itemView.context)
            inflater.inflate(R.layout.rt_post_ref_unavailable, binding.root, true)
            return
        }
        // The lone post is presented to the adapter as position 0 through the lambda.
        val viewType = adapter.getItemViewType(0) { item.post }
        if (this.viewType == null || this.viewType != viewType) {
            // Unhooks the outgoing card so it no longer reports clicks.
            vh?.delegate = null
            val holder = adapter.onCreateViewHolder(binding.root, viewType)
            (holder as? PostCell<*>)?.getActions()?.root?.visibility = View.GONE
            // This removes either the previous card or the unavailable placeholder.
            binding.root.removeAllViews()
            binding.root.addView(holder.itemView)
            applyBorder(holder, post)
            applyClickers(holder, post)
            applyPaddings(holder)
            vh = holder
            this.viewType = viewType
        }
        // Runs on every bind, including when the cached card is reused. setEmbedded is applied
        // after the post is bound.
        vh?.let { h ->
            adapter.onBindViewHolder(h, 0) { item.post }
            h.setEmbedded()
        }
    }

    companion object {

        fun create(parent: ViewGroup): PostRefViewHolder {
            val binding = RtPostRefBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PostRefViewHolder(binding)
        }
    }
}
