/*
 * Renders a profile's feed section: a divider, a header row whose arrow runs showMore, and then
 * either a dashed placeholder that offers to add media or a horizontal pager of post cards.
 * ProfileFeedPager reads the feed state and keeps the pager's current page in the caller-owned
 * pagerPosition. It builds each post's menu actions from isMe and the publish flag, then hands
 * gallery and video posts to GalleryItem and VideoItem. Both cards stack the same layers: a
 * blurred backdrop, a fitted image, a wash for unpublished posts and a 44dp footer with the
 * relative time and an overflow menu that reports the chosen action with its entity.
 */
package io.brasarel.app.components

import android.text.format.DateUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import io.brasarel.app.AppResources
import io.brasarel.app.components.posts.MenuItem
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileState
import io.brasarel.base.compose.utils.updateDpPosition
import io.brasarel.components.paintedDrawable
import io.brasarel.components.utils.onClick
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import kotlin.math.roundToInt

/**
 * isMe is nullable; only the value true counts as the owner, so null is treated the same as false
 * when choosing menu actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileFeedPager(
    feed: ProfileState.ProfileFeed,
    isMe: Boolean?,
    pagerPosition: MutableIntState,
    showMore: () -> Unit,
    addMore: () -> Unit,
    onPostClick: (PostEntity) -> Unit,
    onPostAction: (PostAction, PostEntity) -> Unit,
) {
    val data = feed.data
    val showPlaceholder = feed.showPlaceholder

    // With no posts and no placeholder requested, nothing is emitted, not even the divider; with
    // no posts but showPlaceholder set, the header and Placeholder are still drawn.
    if (data.isEmpty() && !showPlaceholder) return
    Divider(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp),
    )

    Column(modifier = Modifier.padding(top = 24.dp)) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(AppResources.string.profile_feed_title),
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.W600,
                color = colorResource(AppResources.color.color_txt_secondary),
            )
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(AppResources.drawable.ic_arrow_expand),
                contentDescription = "",
                modifier = Modifier.onClick(radius = 24.dp, onClick = showMore),
                colorFilter = ColorFilter.tint(colorResource(AppResources.color.color_icon_secondary))
            )
        }

        // An empty list reaches this point only when showPlaceholder is true, because of the early
        // return above.
        if (data.isEmpty()) {
            Placeholder(addMore)
        } else {
            // initialPage is read only when the remembered state is first created, which is why
            // the last page is kept in pagerPosition outside this composable.
            val pagerState = rememberPagerState(
                initialPage = pagerPosition.intValue,
                pageCount = { data.size }
            )
            // Writes the current page back during every composition of this block, so a later
            // fresh pager state starts on the page the user left.
            pagerPosition.intValue = pagerState.currentPage

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                pageSize = object : PageSize {
                    // Each page takes 80% of the available width, rounded: with 400px available a
                    // page is 320px, so part of the next card shows beside the 16dp spacing.
                    override fun Density.calculateMainAxisPageSize(
                        availableSpace: Int,
                        pageSpacing: Int
                    ): Int = (availableSpace * 0.8f).roundToInt()
                },
                pageSpacing = 16.dp
            ) { page ->
                val entity = data[page]
                val post = entity.post

                val published = post.published

                // Builds the overflow menu in this order. The owner gets Publish or Unpublish,
                // depending on the published flag, followed by Delete; anyone else gets only
                // Report. An owner's unpublished post yields [Publish, Delete], and a visitor's
                // post yields [Report].
                val actions = listOfNotNull(
                    (AppResources.string.post_action_publish to PostAction.Publish).takeIf { isMe == true && !published },
                    (AppResources.string.post_action_unpublish to PostAction.UnPublish).takeIf { isMe == true && published },
                    (AppResources.string.post_action_delete to PostAction.Delete).takeIf { isMe == true },
                    (AppResources.string.report to PostAction.ReportAbuse).takeIf { isMe != true }
                )

                // Only Gallery and Video content draw a card; every other type leaves its page
                // empty, but that page still takes a slot in the pager and in pageCount.
                when (val content = post.content) {
                    is PostTableContent.Article -> {}

                    is PostTableContent.Audio -> {}

                    is PostTableContent.Gallery -> {
                        GalleryItem(entity, actions, content, onPostClick, onPostAction)
                    }

                    is PostTableContent.Pdf -> {}

                    is PostTableContent.RichTextPost -> {}

                    is PostTableContent.Social -> {}

                    is PostTableContent.Text -> {}

                    is PostTableContent.Thread -> {}

                    is PostTableContent.Video -> {
                        VideoItem(entity, actions, content, onPostClick, onPostAction)
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Children of the Box are drawn in order, each on top of the last; the clip and border give the
 * square card its 8dp rounded outline, and a tap anywhere passes the entity to onPostClick.
 */
@Composable
private fun VideoItem(
    entity: PostEntity,
    actions: List<Pair<Int, PostAction>>,
    content: PostTableContent.Video,
    onPostClick: (PostEntity) -> Unit,
    onPostAction: (PostAction, PostEntity) -> Unit
) = Box(
    modifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .border(1.dp, Color(0xFFEBEBEB), RoundedCornerShape(8.dp))
        .fillMaxWidth()
        .onClick(
            onClick = { onPostClick(entity) }
        )
        .aspectRatio(1f),
    contentAlignment = Alignment.TopStart
) {

    // A missing video or thumbnail falls back to an empty string, so both image layers still get a
    // URL.
    val url = content.video?.thumb ?: ""

    // The blurred, cropped copy fills the card behind the fitted copy, so the letterbox bands
    // around a Fit image show a blur instead of bare background; the 44dp bottom padding keeps
    // both images above the footer row.
    Image(
        rememberAsyncImagePainter(url),
        "",
        Modifier
            .fillMaxSize()
            .padding(bottom = 44.dp)
            .blur(10.dp),
        contentScale = ContentScale.Crop
    )
    Image(
        rememberAsyncImagePainter(url),
        "",
        Modifier
            .fillMaxSize()
            .padding(bottom = 44.dp),
        contentScale = ContentScale.Fit
    )
    // Alpha 0 hides this white layer on published posts; on unpublished posts it becomes a 50%
    // white wash that marks them visually.
    Box(
        Modifier
            .fillMaxSize()
            .alpha(if (entity.post.published) 0f else 0.5f)
            .background(Color.White)
            .padding(bottom = 44.dp)
    )
    // The play icon is centred in the image area, because the bottom padding lifts the centre
    // above the footer.
    Image(
        painterResource(AppResources.drawable.h_post_ic_video),
        "",
        Modifier
            .padding(bottom = 44.dp)
            .size(40.dp)
            .align(Alignment.Center)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color.White)
            .align(Alignment.BottomCenter),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The footer shows publishedAt in milliseconds as a phrase relative to the current time,
        // such as minutes or days ago.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = DateUtils.getRelativeTimeSpanString(entity.post.publishedAt.time).toString(),
                    fontSize = 12.sp,
            color = colorResource(AppResources.color.color_txt_secondary)
        )
        Spacer(Modifier.weight(1f))

        // Each card remembers its own menu flag and anchor; updateDpPosition on the more icon
        // fills position with that icon's place.
        var showOptions by remember { mutableStateOf(false) }
        val position = remember { mutableStateOf(DpOffset.Zero) }
        // Only the icon's x offset is used; y is forced to zero so the menu opens horizontally
        // aligned with the icon.
        DropdownMenu(
            expanded = showOptions,
            onDismissRequest = { showOptions = false },
            offset = position.value.copy(y = 0.dp)
        ) {
            actions.forEach {
                val title = it.first
                val action = it.second
                // The menu is closed before the action is reported, so it does not stay open if
                // onPostAction changes the feed.
                MenuItem(true, title) {
                    showOptions = false
                    onPostAction(action, entity)
                }
            }
        }
        // Tapping the more icon only opens the menu; the action itself runs from the menu item.
        Image(
            paintedDrawable(AppResources.drawable.ic_card_more),
            "",
            Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(20.dp)
                .updateDpPosition(LocalDensity.current, position)
                .onClick(radius = 22.dp, onClick = {
                    showOptions = true
                }),
            colorFilter = ColorFilter.tint(colorResource(AppResources.color.color_icon_secondary))
        )
    }


}

/**
 * Modifier order matters here: aspectRatio applies after the 16dp side padding, so the height
 * comes from the padded width. A 360dp-wide slot gives 328dp, and 328 / 1.86 is about 176dp tall.
 * The last padding insets the content inside the dashed border.
 */
@Composable
private fun Placeholder(addMore: () -> Unit) {
    val strokeColor = colorResource(AppResources.color.brasarel_primary)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .drawBehind {
                // The dash pattern is 10px drawn and 10px skipped, in raw pixels, while the stroke
                // width is 1dp converted to pixels.
                val stroke = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
                // The rounded rectangle is drawn behind the column's content across the full
                // measured area, with an 8dp corner radius.
                drawRoundRect(
                    color = strokeColor,
                    style = stroke,
                    cornerRadius = CornerRadius(8.dp.toPx())
                )
            }
            .aspectRatio(1.86f)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = paintedDrawable(AppResources.drawable.ic_profile_images),
            contentDescription = "",
            modifier = Modifier
                .background(
                    colorResource(AppResources.color.brasarel_primary).copy(alpha = 0.15f),
                    RoundedCornerShape(8.dp)
                )
                .padding(12.dp),
        )
        Text(
            text = "Upload your images and videos here to create unique profile feed",
            fontSize = 16.sp,
            color = colorResource(AppResources.color.color_txt_secondary),
            textAlign = TextAlign.Center
        )

        // The button passes no icon and calls addMore directly.
        OutlineButton("Add media", null, onClick = addMore)
    }
}


@Composable
private fun GalleryItem(
    entity: PostEntity,
    actions: List<Pair<Int, PostAction>>,
    content: PostTableContent.Gallery,
    onPostClick: (PostEntity) -> Unit,
    onPostAction: (PostAction, PostEntity) -> Unit
) = Box(
    modifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .border(1.dp, Color(0xFFEBEBEB), RoundedCornerShape(8.dp))
        .onClick(
            onClick = { onPostClick(entity) }
        )
        .fillMaxWidth()
        .aspectRatio(1f),
    contentAlignment = Alignment.TopStart
) {
    // Uses the first gallery image's URL, or an empty string when the gallery has no images.
    val url = content.gallery.map { it.image.url }.firstOrNull() ?: ""
    Image(
        rememberAsyncImagePainter(url),
        "",
        Modifier
            .fillMaxSize()
            .padding(bottom = 44.dp)
            .blur(10.dp),
        contentScale = ContentScale.Crop
    )
    Image(
        rememberAsyncImagePainter(url),
        "",
        Modifier
            .fillMaxSize()
            .padding(bottom = 44.dp)
        ,
        contentScale = ContentScale.Fit
    )
    // Same wash as the video card: invisible once published, half-white while unpublished.
    Box(
        Modifier
            .fillMaxSize()
            .alpha(if (entity.post.published) 0f else 0.5f)
            .background(Color.White)
            .padding(bottom = 44.dp)
    )

    // The stacked-images icon appears only when the gallery holds two or more images; a single
    // image shows no badge.
    if (content.gallery.size > 1) {
        Image(
            painterResource(AppResources.drawable.ic_profile_images),
            "",
            Modifier
                .padding(bottom = 44.dp)
                .size(40.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color.White)
            .align(Alignment.BottomCenter),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = DateUtils.getRelativeTimeSpanString(entity.post.publishedAt.time).toString(),
            fontSize = 12.sp,
            color = colorResource(AppResources.color.color_txt_secondary)
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // The menu state works as in VideoItem: it is remembered per card, anchored by the more
        // icon's x offset and closed before onPostAction runs.
        var showOptions by remember { mutableStateOf(false) }
        val position = remember { mutableStateOf(DpOffset.Zero) }
        DropdownMenu(
            expanded = showOptions,
            onDismissRequest = { showOptions = false },
            offset = position.value.copy(y = 0.dp)
        ) {
            actions.forEach {
                val title = it.first
                val action = it.second
                MenuItem(true, title) {
                    showOptions = false
                    onPostAction(action, entity)
                }
            }
        }
        Image(
            paintedDrawable(AppResources.drawable.ic_card_more),
            "",
            Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(20.dp)
                .updateDpPosition(LocalDensity.current, position)
                .onClick(radius = 22.dp, onClick = {
                    showOptions = true
                }),
            colorFilter = ColorFilter.tint(colorResource(AppResources.color.color_icon_secondary))
        )
    }
}
