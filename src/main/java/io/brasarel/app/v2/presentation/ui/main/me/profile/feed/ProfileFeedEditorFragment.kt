/*
 * Hosts a Compose screen where the user picks images or a video, previews each pick as a card, and
 * publishes them. The view model is built from the navigation argument `mode`, and the picker
 * callbacks hand their URIs to `viewModel.addMedia`. `Content` reads the view model's state and
 * passes plain values and callbacks into the `toolbar` and `content` factories, which return the
 * lambdas the `Scaffold` renders. When the view model reports a publish, the screen shows the
 * upload result dialog and posts a fragment result for the screen that opened it.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorViewModel.MediaType
import io.brasarel.base.arch.BaseComposeFragment
import io.brasarel.editor.ui.screens.uploadResultDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import io.brasarel.app.R
import io.brasarel.app.components.ColoredButton
import io.brasarel.components.paintedDrawable
import io.brasarel.components.utils.onClick
import io.brasarel.editor.ui.components.RoundedProgressButton
import io.brasarel.editor.ui.components.popup_menu.PopupMenu
import io.brasarel.editor.ui.components.popup_menu.show
import io.brasarel.editor.ui.screens.schedulingOptionsDialog

class ProfileFeedEditorFragment : BaseComposeFragment<ProfileFeedEditorViewModel, Unit>() {

    private val args by navArgs<ProfileFeedEditorFragmentArgs>()
    /**
     * The factory receives `args.mode` once, when the view model is first created, so later
     * argument changes do not reach an existing view model.
     */
    override val viewModel: ProfileFeedEditorViewModel by viewModels {
        ProfileFeedEditorViewModel.Factory(args.mode)
    }

    /**
     * Single picker with the default request, which allows one image or one video; a null URI, as
     * on cancel, adds nothing.
     */
    private val pickImageOrVideo = registerForActivityResult(PickVisualMedia()) { uri ->
        uri?.let(viewModel::addMedia)
    }
    /**
     * Multi-picker; its list, which may be empty, goes to `addMedia` unchanged.
     */
    private val addImages = registerForActivityResult(PickMultipleVisualMedia()) { uris ->
        viewModel.addMedia(uris)
    }

    /**
     * The event type is `Unit`, so there are no events to handle.
     */
    override fun handleEvent(event: Unit) {}

    /**
     * Chooses the picker by the current media type: `None` allows any single image or video,
     * `Gallery` allows several images only, and any other type launches nothing.
     */
    private fun addMedia() {
        when (viewModel.mediaType.value) {
            MediaType.None -> pickImageOrVideo.launch(PickVisualMediaRequest())
            MediaType.Gallery -> addImages.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            else -> {}
        }
    }

    @Composable
    override fun Content() {
        Box(contentAlignment = Alignment.TopStart) {
            // Returns a composable that draws the dialog plus a setter for its visibility;
            // `dialog()` must be called inside composition for it to appear.
            val (dialog, setSuccessDialogVisible) = uploadResultDialog()
            dialog()

            // Keyed on the flag, so the effect runs again only when `isPublished` changes, not on
            // every recomposition. A false-to-true change shows the dialog and sends
            // `media_uploaded = true` under "profile_feed_edit".
            LaunchedEffect(viewModel.isPublished.value) {
                if (viewModel.isPublished.value) {
                    setSuccessDialogVisible(true)
                    setFragmentResult("profile_feed_edit", bundleOf("media_uploaded" to true))
                }
            }

            // `canAddMedia` and `canPublish` are read here as values, so `Content` recomposes when
            // they change. `isPublishing` and `publishNow` are passed as state objects and are
            // read or written inside the content lambda.
            Scaffold(
                topBar = toolbar(
                    onBack = { findNavController().popBackStack() },
                ),
                content = content(
                    media = viewModel.media,
                    canAddMedia = viewModel.canAddMedia.value,
                    canPublish = viewModel.canPublish.value,
                    isPublishing = viewModel.isPublishing,
                    publishNow = viewModel.publishNow,
                    addMedia = ::addMedia,
                    delete = viewModel::removeMedia,
                    publish = { viewModel.publish() },
                )
            )
        }
    }
}

/**
 * Draws one media entry as a rounded card with a menu button in the top-right corner.
 */
@Composable
private fun Item(media: VisualMedia, delete: () -> Unit) {
    // As an expression this `when` must be exhaustive, so a new `VisualMedia` subtype needs a
    // branch here.
    val uri = when (media) {
        is VisualMedia.Image.Local -> media.uri
        is VisualMedia.Video.Local -> media.uri
    }
    val radius = 8.dp
    // Width is 1.5 times the height; for example, a 300dp-wide card is 200dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(radius))
            .aspectRatio(1.5f)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The same URI is drawn twice: a blurred, cropped copy fills the card, and the fitted copy
        // on top shows the whole picture with blurred margins.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .blur(10.dp),
            painter = rememberAsyncImagePainter(uri),
            contentDescription = "",
            contentScale = ContentScale.Crop
        )
        Image(
            modifier = Modifier
                .fillMaxSize(),
            painter = rememberAsyncImagePainter(uri),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )
        // The menu offers every `MediaOptions` entry; `delete` is the closure from `content`,
        // already bound to this item.
        val menu = PopupMenu(*MediaOptions.entries.toTypedArray()) { option ->
            when (option) {
                MediaOptions.Delete -> delete()
            }
        }
        // `onClick` sits outside the padding, so the touch target covers the full 48dp (28 + 2 ×
        // 10), not just the 28dp circle.
        Image(
            modifier = Modifier
                .onClick(20.dp) { menu.show() }
                .padding(10.dp)
                .size(28.dp)
                .background(Color.White.copy(alpha = 0.5f), CircleShape)
                .align(Alignment.TopEnd),
            painter = painterResource(R.drawable.ic_card_more),
            contentDescription = "",
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(colorResource(R.color.color_icon))
        )
    }
}

/**
 * Builds the `topBar` lambda for `Scaffold`: an empty title and a 48dp back icon that calls
 * `onBack`.
 */
@Composable
internal fun toolbar(
    onBack: () -> Unit
): @Composable () -> Unit = {
    TopAppBar(
        title = {},
        navigationIcon = {
            Image(
                modifier = Modifier
                    .size(48.dp)
                    .onClick(24.dp, onClick = onBack),
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = "",
                contentScale = ContentScale.None
            )
        },
        backgroundColor = Color.White
    )
}

/**
 * Builds the `Scaffold` body: a scrolling list of media cards above a fixed 64dp action bar.
 */
internal fun content(
    media: List<VisualMedia>,
    canAddMedia: Boolean,
    canPublish: Boolean,
    isPublishing: State<Boolean>,
    publishNow: MutableState<Boolean>,
    addMedia: () -> Unit,
    delete: (VisualMedia) -> Unit,
    publish: () -> Unit
): @Composable (PaddingValues) -> Unit = { paddings ->
    val openSchedule = schedulingOptionsDialog(publishNow)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `weight(1f)` gives the list all the height the bar leaves, so the bar stays at the
        // bottom while the list scrolls.
        Column(
            modifier = Modifier
                .background(Color.White)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each card gets its own closure capturing its item, so deleting removes that exact
            // entry.
            for (item in media) {
                Item(media = item, delete = { delete(item) })
            }
        }
        Row(
            Modifier
                .background(colorResource(R.color.color_bg_base))
                .border(width = 1.dp, colorResource(R.color.color_divider))
                .fillMaxWidth()
                .padding(top = 10.dp, end = 16.dp)
                .height(64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The add button is hidden when no more media may be added and while a publish is
            // running.
            if (canAddMedia && !isPublishing.value) {
                ColoredButton(
                    title = "Images",
                    icon = paintedDrawable(R.drawable.ic_profile_images),
                    color = R.color.color_txt_prominent,
                    background = null,
                    onClick = addMedia
                )
            }
            // Opens the scheduling dialog, which writes the `publishNow` state shared with the
            // view model.
            ColoredButton(
                title = "",
                icon = paintedDrawable(R.drawable.ic_editor_action_add_schedule),
                color = R.color.color_txt_prominent,
                background = null,
                onClick = { openSchedule(true) }
            )
            // Takes the free width in the row so the publish button sits at the end.
            Spacer(modifier = Modifier.weight(1f, true))
            // Shows a progress indicator while publishing; whether it can be pressed depends only
            // on `canPublish`.
            RoundedProgressButton(
                title = stringResource(R.string.editor_publish),
                enabled = canPublish,
                showProgress = isPublishing.value,
                action = publish
            )
        }
    }
}
