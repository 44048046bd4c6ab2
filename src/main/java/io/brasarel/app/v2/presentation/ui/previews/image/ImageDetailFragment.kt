/*
 * Shows one gallery post in detail: source, headline, abstract, text, captioned images, date and
 * tags, with a bottom bar for comments, sharing and reactions. The view model is built from the
 * navigation arguments, and the fragment collects three of its flows while the view is started.
 * Each emission redraws its own part of the screen. A translation replaces the headline, abstract,
 * text and captions only while its show flag is set. Taps lead to the gallery viewer, comments,
 * tags feed or card actions popup, or go back to the view model as translation and reaction
 * requests.
 */
package io.brasarel.app.v2.presentation.ui.previews.image

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.common.AppFragment
import io.brasarel.app.databinding.FragmentDetailImageBinding
import io.brasarel.app.ui.adapter.util.setGallery
import io.brasarel.app.ui.tags.TagsFeedFragmentArgs
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.fill
import io.brasarel.app.utils.isTranslationEnabled
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.previews.setDetailsTags
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.app.views.UIStateHolder
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

class ImageDetailFragment :
    AppFragment(R.layout.fragment_detail_image),
    Navigation {

    private val binding by viewBinding(FragmentDetailImageBinding::bind)
    private val args by navArgs<ImageDetailFragmentArgs>()
    /**
     * Koin passes story, chat and item ids by position, so reordering them here changes which
     * value the view model receives for each.
     */
    private val viewModel by viewModel<ImageDetailViewModel> {
        parametersOf(args.storyId, args.chatId, args.itemId)
    }

    override fun getScreenTitle(): String = args.title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupData()

        // Fade the toolbar out as the app bar collapses
        binding.appbar.addOnOffsetChangedListener { _, verticalOffset ->
            binding.toolbar.alpha = 1f - abs(verticalOffset / binding.toolbar.height.toFloat())
        }
    }

    private fun setupUI() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.title = args.title
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The bottom bar is shown only when the arguments ask for it, but its listeners and counts
        // are still set while it is hidden.
        binding.bottobBar.isVisible = args.showBottomBar
        binding.bottobBar.setTheme(dark = false)

        // Opens the viewer at the tapped image's position, reusing this screen's title and
        // bottom-bar setting, with event tracking turned off.
        binding.details.gallery.setOnClickListener { _, position ->
            findNavController().navigate(
                Deeplinks.Posts.GalleryViewer(
                    postId = args.itemId,
                    storyId = args.storyId,
                    position = position,
                    title = args.title,
                    showBottomBar = args.showBottomBar,
                    trackEvents = false
                )
            )
        }
    }

    private fun setupData() {
        // Each collector runs in the view lifecycle scope and is suspended below STARTED;
        // collectLatest cancels an unfinished handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.postWithTranslation.collectLatest { (post, translation) ->
                onPostLoaded(post, translation)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.reactions.collectLatest { (reactions, isReactionEnabled) ->
                onReactionsLoaded(reactions, isReactionEnabled)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.comments.collectLatest { (isEnabled, count) ->
                onCommentsCountLoaded(isEnabled, count)
            }
        }
    }

    private fun onCommentsCountLoaded(isCommentEnabled: Boolean, count: Int) {
        // The count is marked enabled only when both the post allows comments and the global
        // UIStateHolder flag is on; a post that allows comments while the flag is off shows as
        // disabled.
        binding.bottobBar.setCommentCount(count, isCommentEnabled && UIStateHolder.isCommentsEnabled)
    }

    @SuppressLint("SetTextI18n")
    private fun onPostLoaded(post: PostTable, translation: TranslationEntity?) {
        // Posts whose content is not a gallery return early and leave the views as they were.
        val galleryPost = (post.content as? PostTableContent.Gallery) ?: return
        // Translated fields are used only when the translation exists, holds gallery fields and
        // has show set to true. Otherwise this is null, and each field below falls back to the
        // original text.
        val galleryTranslate = (translation?.fields as? TranslationEntity.Fields.Gallery).takeIf { translation?.show == true }

        binding.details.source.fill(galleryPost.source, hideOnNull = true)
        binding.details.headline.fill(galleryTranslate?.headline ?: post.headline, hideOnNull = true)
        binding.details.tvSubHeading.fill(
            galleryTranslate?.abstract ?: galleryPost.abstract,
            hideOnNull = true
        )
        binding.details.text.fill(galleryTranslate?.text ?: galleryPost.text, true, true, true)

        // Captions are paired by index: image 2 takes translated caption 2 when one exists, and
        // its own description otherwise.
        binding.details.gallery.setGallery(
            galleryPost.gallery
                .mapIndexed { idx, item ->
                    (item.image to (galleryTranslate?.captions?.get(idx) ?: item.description))
                }
        )
        // These listeners are replaced on every emission, so they always capture the newest post.
        binding.bottobBar.setOnCommentsClick {
            findNavController().navigate(Deeplinks.Comments.Comments(post.story.id, post.id, false))
        }
        binding.bottobBar.setOnShareClick {
            showCardActionsPopup(this, it, post)
        }

        // Pushes the post's own comment settings at once; a later emission of the comments flow
        // overwrites them.
        onCommentsCountLoaded(
            isCommentEnabled = post.options.showComments,
            count = post.commentsCount
        )
        // The label reads hide while a translation is shown and show otherwise; the button is
        // hidden entirely when translation is not enabled for the post.
        binding.details.translate.setText(
            getString(
                if (translation?.show == true) {
                    R.string.translation_hide
                } else {
                    R.string.translation_show
                }
            )
        )
        binding.details.translate.isGone = !post.isTranslationEnabled()
        binding.details.translate.setOnClickListener {
            viewModel.translate(post)
        }

        binding.details.postedAt.text = DateFormatter.formatCardDate(requireContext(), post.updatedAt)
        // A tag tap opens its feed in the post's channel, or in the active channel when the post's
        // channel is zero or negative.
        binding.details.tags.setDetailsTags(post.tags) {
            findNavController().navigate(
                R.id.screen_tags_feed,
                TagsFeedFragmentArgs(post.channel.takeIf { ch -> ch > 0 } ?: Brasarel.activeChannel, it.id, it.name).toBundle()
            )
        }
    }

    private fun onReactionsLoaded(reactions: ReactionsTable, enabled: Boolean) {
        binding.bottobBar.setReaction(reactions.reactions, enabled)
        // A reaction chosen in the popup goes only to the view model; the bar is redrawn when the
        // reactions flow emits.
        binding.bottobBar.setOnReactionClick {
            it.showReactionsPopup { reaction -> viewModel.reactionSelected(reaction) }
        }
    }
}
