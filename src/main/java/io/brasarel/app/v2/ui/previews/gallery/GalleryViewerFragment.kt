package io.brasarel.app.v2.ui.previews.gallery

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.databinding.FragmentGalleryViewerBinding
import io.brasarel.app.utils.bind
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.app.views.ScalingImagePages
import io.brasarel.app.views.UIStateHolder
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.getOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The gallery viewer: a post's pictures full screen, one a page, from the given position, with
 * the page number, caption and copyright; a tap on a picture hides or shows them. The bottom bar
 * (reactions, comments, share) shows when asked.
 */
class GalleryViewerFragment : Fragment(R.layout.fragment_gallery_viewer), Navigation {

    private val args by navArgs<GalleryViewerArgs>()
    private val binding by viewBinding(FragmentGalleryViewerBinding::bind)
    private val viewModel: GalleryViewerModel by viewModel {
        parametersOf(args.storyId, args.chatId, args.itemId, args.trackEvents)
    }

    /**
     * The last gallery received; it stays empty until the first one arrives, which is how the
     * first load is told apart from later ones.
     */
    private var images: List<GalleryViewerModel.Image> = emptyList()
    /**
     * A tap on a picture toggles the overlay's visibility.
     */
    private val pages = ScalingImagePages { binding.overlay.isVisible = !binding.overlay.isVisible }

    override fun getScreenTitle(): String = args.title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = args.title
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.bottobBar.isVisible = args.showBottomBar
        binding.bottobBar.setTheme(dark = true)
        binding.galleryPager.adapter = pages
        binding.galleryPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showPage(position)
        })

        bind(viewModel.gallery) { gallery ->
            val first = images.isEmpty()
            images = gallery
            binding.progress.isVisible = false
            pages.submit(gallery.map { it.image })
            // Jumps to the requested position only on the first non-empty gallery, clamped into
            // range: position 7 with 5 images opens index 4. Later updates keep the page the user
            // is on.
            if (first && gallery.isNotEmpty()) {
                binding.galleryPager.setCurrentItem(args.position.coerceIn(0, gallery.size - 1), false)
            }
            // Redraws the labels for the current page, because no page-change callback fires when
            // the item stays the same.
            showPage(binding.galleryPager.currentItem)
        }
        bind(viewModel.comments) { (enabled, count) ->
            binding.bottobBar.setCommentCount(count, enabled && UIStateHolder.isCommentsEnabled)
        }
        bind(viewModel.reactions) { (reactions, enabled) ->
            binding.bottobBar.setReaction(reactions.reactions, enabled)
            // The click listener is set again on every reactions update, so a tap always reacts
            // from the latest reactions; a tap before the post has loaded does nothing.
            binding.bottobBar.setOnReactionClick { view ->
                val post = viewModel.post.value.getOrNull() ?: return@setOnReactionClick
                view.showReactionsPopup { viewModel.react(post, reactions.reactions, it) }
            }
        }
        binding.bottobBar.setOnCommentsClick {
            findNavController().navigate(Deeplinks.Comments.Comments(args.storyId, args.itemId, false))
        }
        binding.bottobBar.setOnShareClick { view ->
            viewModel.post.value.getOrNull()?.let { showCardActionsPopup(this, view, it) }
        }
    }

    private fun showPage(position: Int) {
        val image = images.getOrNull(position) ?: return
        // Page numbers are one-based: index 0 of 3 images shows as 1 of 3, and a gallery with a
        // single image hides the number.
        binding.tvPosition.text = getString(R.string.gallery_position, position + 1, images.size)
        binding.tvPosition.isVisible = images.size > 1
        binding.tvCaption.text = image.caption
        binding.tvCaption.isVisible = !image.caption.isNullOrBlank()
        binding.tvCopyright.text = getString(R.string.gallery_copyright, image.copyright)
        binding.tvCopyright.isVisible = !image.copyright.isNullOrBlank()
    }
}
