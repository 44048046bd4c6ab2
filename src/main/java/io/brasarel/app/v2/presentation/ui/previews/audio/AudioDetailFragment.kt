/*
 * Shows the detail screen of an audio post. Navigation arguments supply the ids that key the view
 * model. Four view-model flows are then collected while the fragment is started. The
 * post-and-translation flow fills the texts, image, tags and action handlers; the media-info flow
 * hands an AudioPlayer.Audio to the player view; the reactions and comments flows update the
 * bottom bar. The comment count is set both from the loaded post and from the comments flow, so
 * the later call decides what is shown. Collapsing the app bar fades the toolbar.
 */
package io.brasarel.app.v2.presentation.ui.previews.audio

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import io.brasarel.app.R
import io.brasarel.app.common.AppFragment
import io.brasarel.app.databinding.FragmentDetailAudioBinding
import io.brasarel.app.media.AudioPlayer
import io.brasarel.app.ui.tags.TagsFeedFragmentArgs
import io.brasarel.app.utils.DateFormatter
import io.brasarel.app.utils.clearHtmlFormatting
import io.brasarel.app.utils.fill
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.app.utils.visible
import io.brasarel.app.utils.isTranslationEnabled
import io.brasarel.app.v2.presentation.navigation.Navigation
import io.brasarel.app.v2.presentation.navigation.showCardActionsPopup
import io.brasarel.app.v2.presentation.ui.previews.setDetailsTags
import io.brasarel.app.v2.ui.views.showReactionsPopup
import io.brasarel.app.v2.utils.dimensionRatio
import io.brasarel.app.views.UIStateHolder
import io.brasarel.base.ui.launchWhenStarted
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AudioDetailFragment : AppFragment(R.layout.fragment_detail_audio), Navigation {

    private val binding by viewBinding(FragmentDetailAudioBinding::bind)
    private val args by navArgs<AudioDetailFragmentArgs>()
    /**
     * The three ids are passed by position, so their order must match what the view model's
     * factory expects.
     */
    private val viewModel by viewModel<AudioDetailViewModel>(parameters = { parametersOf(args.storyId, args.chatId, args.itemId) })

    /**
     * Reads back the title that setupUI copied from args.title, so it needs a live view binding.
     */
    override fun getScreenTitle(): String = binding.toolbar.title.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        setupData()

        // Alpha falls as the bar collapses, e.g. an offset of -28 with a 56-pixel toolbar gives 1
        // - 0.5 = 0.5.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.toolbar.alpha = 1f - abs(verticalOffset.toFloat() / binding.toolbar.height)
        })
    }

    private fun setupUI() = with(binding) {
        // toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.title = args.title
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The bottom bar is shown only when the navigation arguments ask for it.
        bottobBar.visible(args.showBottomBar)
        bottobBar.setTheme(false)

        // content
        details.gallery.imImage.setOnClickListener {
            // Opens the viewer at the first item of this post, with event tracking turned off.
            findNavController().navigate(
                Deeplinks.Posts.GalleryViewer(
                    postId = args.itemId, storyId = args.storyId, position = 0, title = args.title,
                    showBottomBar = args.showBottomBar, trackEvents = false
                )
            )
        }
    }

    private fun setupData() {

        // Each flow gets its own collector, and collectLatest cancels a handler still running for
        // an older value when a newer one arrives.
        launchWhenStarted {
            viewModel.postWithTranslation.collectLatest { (post, translation) ->
                onPostLoaded(post, translation)
            }
        }

        launchWhenStarted {
            viewModel.reactions.collectLatest { (reactions, showReaction) ->
                onReactionsLoaded(reactions, showReaction)
            }
        }

        launchWhenStarted {
            viewModel.comments.collectLatest { (showComments, commentsCount) ->
                onCommentsCountLoaded(showComments, commentsCount)
            }
        }

        launchWhenStarted {
            viewModel.postWithMediaInfo.collectLatest { (post, mediaInfo) ->
                setupAudioPlayer(post.post, mediaInfo)
            }
        }

    }

    /**
     * Returns without touching the player when the post holds no audio content. The thumbnail
     * prefers the preview URL over the audio thumb, a missing audio URL becomes an empty string,
     * and a missing duration becomes 0.
     */
    fun setupAudioPlayer(post: PostTable, mediaInfo: MediaPlaybackInfo?) {
        val audio = (post.content as? PostTableContent.Audio) ?: return

        val playerAudio = AudioPlayer.Audio(
                post.id,
                post.story.id,
                post.channel,
                post.headline?.clearHtmlFormatting(),
                audio.caption?.clearHtmlFormatting(),
                "Audio",
                audio.preview?.url ?: audio.audio?.thumb,
                audio.audio?.url.orEmpty(),
                audio.audio?.duration ?: 0L,
                post,
        )

        binding.details.playerAudio.setAudio(playerAudio, mediaInfo)
    }

    /* Receivers */
    @SuppressLint("SetTextI18n")
    private fun onPostLoaded(post: PostEntity, translationEntity: TranslationEntity?): Unit = with(binding.details) {
        val postTable = post.post
        val content = post.post.content as? PostTableContent.Audio ?: return

        // Translated fields are used only when a translation exists, its show flag is set and its
        // fields are of the audio kind; in any other case this is null and each field below falls
        // back to the post's own text.
        val audio = translationEntity?.fields.takeIf { translationEntity != null && translationEntity.show } as? TranslationEntity.Fields.Audio

        // texts
        source.fill(content.source, true)
        // For example, with a shown audio translation whose headline is null, the original post
        // headline is used.
        headline.fill(audio?.headline ?: postTable.headline, true)

        // image
        gallery.imImage.apply {
            val url = content.preview?.url ?: content.audio?.thumb
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(url).target(this).build())
        }

        // The frame ratio uses the preview's size when present, else the audio's, matching the
        // source chosen for the image above.
        gallery.root.dimensionRatio(content.preview?.width ?: content.audio?.width, content.preview?.height ?: content.audio?.height)
        // The gallery is hidden when neither a preview URL nor an audio thumb is non-blank.
        gallery.root.isVisible = (content.preview?.url ?: content.audio?.thumb).isNotNullOrBlank()
        caption.fill(audio?.caption ?: content.caption, true)
        text.fill(audio?.text ?: content.text, true, true, true)
        tvSubHeading.fill(audio?.`abstract` ?: content.`abstract`, true)
        with(gallery) {
            // The label is built even without a holder, but the next line keeps it hidden unless
            // the holder is non-blank.
            tvCopyright.text = "©" + content.preview?.holder
            tvCopyright.isVisible = content.preview?.holder.isNotNullOrBlank()
            tvCopyright.setShadowLayer(5.0f, 3.0f, 3.0f, Color.BLACK)
            shadow.isVisible = false
            galleryCount.isVisible = false
        }

        // actions
        binding.bottobBar.setOnCommentsClick { findNavController().navigate(Deeplinks.Comments.Comments(postTable.story.id, postTable.id, false)) }
        binding.bottobBar.setOnShareClick { showCardActionsPopup(this@AudioDetailFragment, it, postTable) }
        // The button label names the opposite of the current state: "hide" while a translation is
        // shown, "show" otherwise.
        translate.text = getString(if (translationEntity != null && translationEntity.show) R.string.translation_hide else R.string.translation_show)
        translate.isVisible = postTable.isTranslationEnabled()
        translate.setOnClickListener { viewModel.translate(postTable) }
        // Seeds the count from the post itself; the comments flow can overwrite it later.
        onCommentsCountLoaded(showComments = postTable.options.showComments, count = postTable.commentsCount)

        postedAt.text = DateFormatter.formatCardDate(requireContext(), postTable.updatedAt)
        tags.setDetailsTags(postTable.tags) { tag ->
            findNavController().navigate(
                R.id.screen_tags_feed,
                TagsFeedFragmentArgs(postTable.channel.takeIf { ch -> ch > 0 } ?: Brasarel.activeChannel, tag.id, tag.name).toBundle()
            )
        }
    }

    private fun onCommentsCountLoaded(showComments: Boolean, count: Int) = with(binding) {
        // Comments are marked as enabled only when both the post's option and the app-wide flag
        // allow them.
        bottobBar.setCommentCount(count, showComments && UIStateHolder.isCommentsEnabled)
    }

    private fun onReactionsLoaded(reactions: ReactionsTable, showReaction: Boolean) = with(binding) {
        bottobBar.setReaction(reactions.reactions, showReaction)
        // A reaction picked in the popup is passed to the view model; the handler is set again on
        // every emission.
        bottobBar.setOnReactionClick { it.showReactionsPopup { reaction -> viewModel.react(reaction) } }
    }
}
