/*
 * Builds the action menu for one post. It collects the options that the post's permissions, its
 * sharing flag with the build flag and the abuse-report setting allow, then passes them to
 * PopupMenu. A tapped option goes to the delete or edit callback, to a share sheet with an
 * analytics event, or to the abuse-report screen through app navigation. The MutableState that
 * PopupMenu returns is handed back to the caller as it is.
 */
package io.brasarel.app.components.popups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import io.brasarel.app.BuildConfig
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardShare
import io.brasarel.app.components.AppNavigationProvider
import io.brasarel.app.utils.ShareUtil
import io.brasarel.app.utils.getDeeplink
import io.brasarel.config.Configuration
import io.brasarel.editor.ui.components.popup_menu.PopupMenu
import io.brasarel.editor.ui.components.popup_menu.PopupMenuItem
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.video_player.getActivity
import org.koin.core.context.GlobalContext

@Composable
fun postPopup(
    postEntity: PostEntity,
    hideReport: Boolean?,
    onDelete: (PostEntity) -> Unit,
    onEdit: (PostEntity) -> Unit
): MutableState<Boolean> {
    val context = LocalContext.current
    val activity = getActivity(context)
    val post = postEntity.post
    val nav = AppNavigationProvider.current
    // Resolved from Koin's global context, so Koin must be started with a Configuration
    // registered, or this lookup throws.
    val config = GlobalContext.get().get<Configuration>()
    // The list is rebuilt on every recomposition, and the order of the adds below is the order in
    // which the items reach PopupMenu.
    val options = mutableListOf<PostPopupOptions>()
    if (post.permissions.allowToDelete) options.add(PostPopupOptions.Delete)
    // Sharing must be allowed for the post and enabled in the build
    if (post.options.allowSharing && BuildConfig.SHARING_IMAGES)
        options.add(PostPopupOptions.ShareDeeplink)
    // A null hideReport counts as false here, so only an explicit true hides Report.
    if (config.abuseReports.isEnabled && hideReport != true)
        options.add(PostPopupOptions.ReportAbuse)
    // The spread operator passes the collected options as the varargs items.
    return PopupMenu(items = *options.toTypedArray(), itemOnClick = {
        when (it) {
            PostPopupOptions.Delete -> onDelete(postEntity)
            PostPopupOptions.Edit -> onEdit(postEntity)
            // When no activity can be found from the composition context, tapping Share does
            // nothing and no share event is tracked.
            PostPopupOptions.ShareDeeplink -> if (activity != null) {
                // Share
                ShareUtil.share(activity, getDeeplink(post))
                // Track the share
                Analytics.trackEvent(CardShare(post.id, post.story.id, post.channel))
            }
            // Navigates by deeplink, keyed only by the post id.
            PostPopupOptions.ReportAbuse -> nav.navigate(Deeplinks.AbuseReports.ReportOnPost(post.id))
        }
    })
}

/**
 * Options for [postPopup]
 */
private enum class PostPopupOptions(
    override val icon: Int,
    override val title: Int,
    override val color: Int
) : PopupMenuItem {
    /**
     * Each entry supplies drawable, string and color resource ids through PopupMenuItem. Delete is
     * the only entry drawn in red.
     */
    Delete(
        R.drawable.ic_editor_option_delete,
        R.string.comments_popup_delete,
        R.color.editor_menu_red
    ),
    Edit(
        R.drawable.ic_mode_edit,
        R.string.post_action_edit,
        R.color.editor_menu_text
    ),
    ShareDeeplink(
        R.drawable.ic_share_black,
        R.string.share_deeplink,
        R.color.editor_menu_text
    ),
    ReportAbuse(
        R.drawable.ic_report_message,
        R.string.report,
        R.color.editor_menu_text
    )
}
