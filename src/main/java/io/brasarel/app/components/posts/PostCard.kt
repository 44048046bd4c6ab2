/*
 * Renders a feed card for a post, choosing the layout from the kind of the post's content.
 * PostCard sends video and gallery content to VideoCard and GalleryCard, shows a shimmering
 * Placeholder when there is no content, and draws nothing for the other content kinds. Both card
 * layouts use the same 1.5 aspect-ratio media box, dimmed to half opacity for unpublished posts,
 * and both end with PostBar, which shows the relative publish time and an overflow menu. Menu
 * entries pair a string resource id with a PostAction; picking one closes the menu and returns the
 * action and the entity through onAction.
 */
package io.brasarel.app.components.posts

import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import io.brasarel.app.R
import io.brasarel.base.compose.utils.updateDpPosition
import io.brasarel.components.base.shimmerLoading
import io.brasarel.components.paintedDrawable
import io.brasarel.components.utils.onClick
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import kotlinx.coroutines.launch

/**
 * Dispatches on the content type. Only the video, gallery and null cases emit any UI; every other
 * case, including unknown subclasses caught by else, renders nothing.
 */
@Composable
fun PostCard(
    entity: PostEntity?,
    menu: List<Pair<Int, PostAction>>,
    onClick: (PostEntity) -> Unit,
    onAction: (PostAction, PostEntity) -> Unit
) {
    // The safe calls make content null whenever entity is null, so a missing entity reaches the
    // null branch instead of failing.
    when(val content = entity?.post?.content) {
        is PostTableContent.Video -> VideoCard(entity, content, menu, onClick, onAction)
        is PostTableContent.Gallery -> GalleryCard(entity, content, menu, onClick, onAction)

        is PostTableContent.Social -> {

        }

        is PostTableContent.Pdf -> {

        }

        is PostTableContent.Text -> {

        }

        is PostTableContent.Article -> {

        }

        is PostTableContent.Audio -> {

        }

        is PostTableContent.RichTextPost -> {

        }

        is PostTableContent.Thread -> {

        }

        // A null entity or content shows the loading skeleton, which matches the media box and bar
        // heights of a real card.
        null -> {
            Placeholder()
        }

        else -> {

        }
    }
}

/**
 * Lays out a video post as a thumbnail with a centred play icon above the shared PostBar. Tapping
 * the thumbnail area calls onClick with the whole entity.
 */
@Composable
fun VideoCard(
    entity: PostEntity,
    content: PostTableContent.Video,
    menu: List<Pair<Int, PostAction>>,
    onClick: (PostEntity) -> Unit,
    onAction: (PostAction, PostEntity) -> Unit,
) {
    // Both a null video and a null thumb collapse to the same empty string, so the image painters
    // below always get a non-null model.
    val thumb: String = content.video?.thumb ?: ""
    // Unpublished posts are drawn at 0.5 alpha; the alpha is applied to the media box only, not to
    // PostBar.
    val alpha = if (entity.post.published) 1.0f else 0.5f

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
                .alpha(alpha)
                .onClick {
                    onClick(entity)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The same thumbnail is drawn twice: a blurred, cropped copy fills the whole box, and
            // a Fit copy on top shows the full frame. Any space the Fit image leaves is covered by
            // the blurred copy rather than left empty.
            Image(
                painter = rememberAsyncImagePainter(thumb),
                contentDescription = "",
                modifier = Modifier.fillMaxSize().blur(10.dp),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = rememberAsyncImagePainter(thumb),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // Centred 40dp play icon, drawn last so it sits above both thumbnail layers.
            Image(
                painter = painterResource(R.drawable.h_post_ic_video),
                contentDescription = "",
                modifier = Modifier.size(40.dp).align(Alignment.Center)
            )
        }

        PostBar(entity = entity, actions = menu, onAction = onAction)
    }
}

/**
 * Lays out a gallery post as a swipeable pager of images, a row of page dots, then PostBar.
 * Tapping any page calls onClick with the entity, not with the page.
 */
@Composable
fun GalleryCard(
    entity: PostEntity,
    content: PostTableContent.Gallery,
    menu: List<Pair<Int, PostAction>>,
    onClick: (PostEntity) -> Unit,
    onAction: (PostAction, PostEntity) -> Unit,
) {
    val alpha = if (entity.post.published) 1.0f else 0.5f

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page count is read from the gallery size through a lambda. An empty gallery gives
        // zero pages, so the pager shows nothing and the dot row below has no dots.
        val pagerState = rememberPagerState(pageCount = { content.gallery.size })
        // Needed because animateScrollToPage suspends and the dot tap handler is not a coroutine.
        val coroutineScope = rememberCoroutineScope()

        HorizontalPager(state = pagerState) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .alpha(alpha)
                    .onClick {
                        onClick(entity)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Same blurred-background-plus-Fit technique as VideoCard, using the image URL of
                // the page being composed.
                Image(
                    painter = rememberAsyncImagePainter(content.gallery[page].image.url),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize().blur(10.dp),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = rememberAsyncImagePainter(content.gallery[page].image.url),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // page is zero-based, so index 2 of 5 pages shows "3/5". The counter is drawn
                    // inside each page, so it moves with the swipe.
                    Text(
                        text = "${page + 1}/${pagerState.pageCount}",
                        color = Color.White,
                        style = TextStyle(shadow = Shadow(color = Color.Black, blurRadius = 2f))
                    )

                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = paintedDrawable(R.drawable.ic_gallery),
                        contentDescription = ""
                    )
                }
            }
        }
        // Page indicator dots; tapping one scrolls the pager to that page
        Row (
            modifier = Modifier.background(Color.White).fillMaxWidth().height(44.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The range excludes pageCount, so 5 pages give dots for indices 0 to 4.
            for (i in 0 ..< pagerState.pageCount) {
                // currentPage is pager state, so a swipe or a dot tap recomposes the row and moves
                // the highlight.
                val isCurrent = pagerState.currentPage == i

                // Each dot is an 8dp box. The current one is filled with the primary colour with a
                // transparent layer on top. Any other dot is inset by 1.5dp to a 5dp grey shape,
                // then inset 1dp more and filled white, which leaves a 1dp grey ring around a 3dp
                // white centre.
                Box(modifier = Modifier
                    .onClick(16.dp) {
                        // Launched in the composition scope so the scroll animation outlives the
                        // click callback.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(i)
                        }
                    }
                    .size(8.dp)
                    .padding(if (isCurrent) 0.dp else 1.5.dp)
                    .background(
                        colorResource(
                            if (isCurrent) R.color.brasarel_primary else
                                android.R.color.darker_gray
                        ),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(if (isCurrent) 0.dp else 1.dp)
                    .background(
                        colorResource(
                            if (isCurrent) R.color.color_transparent else
                                R.color.white
                        ),
                        RoundedCornerShape(4.dp)
                    )
                )
            }
        }

        PostBar(entity = entity, actions = menu, onAction = onAction)
    }
}

/**
 * Bottom bar shared by both card layouts: relative publish time on the left and an overflow icon
 * on the right that opens the action menu.
 */
@Composable
private fun PostBar(
    entity: PostEntity,
    actions: List<Pair<Int, PostAction>>,
    onAction: (PostAction, PostEntity) -> Unit
) {
    val post = entity.post
    Row (
        modifier =
            Modifier.fillMaxWidth().height(44.dp).background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // publishedAt.time is taken as epoch milliseconds and formatted relative to the current
        // time, giving text such as "5 minutes ago".
        Text(
            text = DateUtils.getRelativeTimeSpanString(post.publishedAt.time).toString(),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(R.color.color_txt_secondary),
            fontSize = 12.sp
        )

        // The weighted spacer takes all free width, pushing the overflow icon to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        // Menu visibility and anchor offset are remembered for each PostBar instance, so each card
        // opens its own menu.
        val showOptions = remember { mutableStateOf(false) }
        val menuOffset = remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }

        // Only the horizontal part of the tracked icon position is used; y is forced to 0.
        DropdownMenu(
            expanded = showOptions.value,
            onDismissRequest = { showOptions.value = false },
            offset = menuOffset.value.copy(y = 0.dp)
        ) {
            // Each pair is destructured into a title resource and an action. The menu is closed
            // before onAction runs, so the handler sees it already dismissed.
            actions.forEach { (titleId, action) ->
                MenuItem(enabled = true, title = titleId, onClick = {
                    showOptions.value = false
                    onAction(action, entity)
                })
            }
        }

        // menuOffset is passed to updateDpPosition together with the current density, and the
        // DropdownMenu above reads it back as its offset. A tap on the icon only sets showOptions.
        Image(
            painter = paintedDrawable(R.drawable.ic_card_more),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(20.dp)
                .updateDpPosition(LocalDensity.current, menuOffset)
                .onClick(22.dp) { showOptions.value = true },
            colorFilter = ColorFilter.tint(colorResource(R.color.color_icon_secondary))
        )
    }
    // The divider sits outside the Row, so it spans below the whole bar and separates this card
    // from the next.
    Divider()
}

/**
 * Shimmering skeleton with the same geometry as a card: a 1.5 aspect-ratio box and a 44dp bar.
 */
@Composable
private fun Placeholder() {
    Column (
        modifier = Modifier.shimmerLoading(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f),
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
        )
    }
}

/**
 * Emits a menu entry only when enabled is true; otherwise nothing is shown. PostBar always passes
 * true. title is a string resource id resolved with stringResource.
 */
@Composable
fun MenuItem(enabled: Boolean, title: Int, onClick: () -> Unit) {
    if (enabled) {
        DropdownMenuItem(onClick = onClick) {
            Text(text = stringResource(title))
        }
    }
}
