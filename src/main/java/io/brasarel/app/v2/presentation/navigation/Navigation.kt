/*
 * Helpers for fragments that navigate: an interface giving a screen's nav controller, title and
 * nav options, a call that opens a story, and the cards' more-actions menu. The interface's
 * default and requireContext cast the receiver to Fragment, so only fragments may implement it.
 */
package io.brasarel.app.v2.presentation.navigation

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import io.brasarel.app.R
import io.brasarel.config.Configuration
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.repo.ContentRepository
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * A screen (a Fragment) that opens posts and other screens: its nav controller, its title (which
 * the screens it opens may show) and the options its navigations use.
 */
interface Navigation {
    fun findNavControllerCompat(): NavController = (this as Fragment).findNavController()

    fun getScreenTitle(): String?

    fun getDefaultNavOptions(): NavOptions? = null
}

fun Navigation.requireContext(): Context = (this as Fragment).requireContext()

/** Opens a story's screen. */
fun navigateToStoryDetailsScreen(fragment: Fragment, channelId: Long, storyId: Long, name: String?) {
    // Navigates by the story's deep link, built from the channel and story ids.
    fragment.findNavController().navigate(Deeplinks.Stories.Open(channelId, storyId))
}

/**
 * The card's more-actions menu at [view]: delete the post where the user may, report it where
 * abuse reports are on. Shows nothing when neither applies.
 */
fun showCardActionsPopup(fragment: Fragment, view: View, post: PostTable) {
    val koin = GlobalContext.get()
    val reports = koin.get<Configuration>().abuseReports.isEnabled
    if (!post.permissions.allowToDelete && !reports) return
    PopupMenu(view.context, view).apply {
        // The string resource ids double as menu item ids, which the click listener below matches
        // on. The order values put delete first.
        if (post.permissions.allowToDelete) menu.add(0, R.string.post_action_delete, 0, R.string.post_action_delete)
        if (reports) menu.add(0, R.string.report, 1, R.string.report)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The delete runs in the view's lifecycle scope, so it is cancelled if the view
                // goes away. A failure is only logged.
                R.string.post_action_delete -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                    runCatching { koin.get<ContentRepository>().deletePost(post.story.id, post.id) }
                        .onFailure { LOG.e("CardActions", "post ${post.id} not deleted", it) }
                }
                R.string.report -> fragment.findNavController().navigate(Deeplinks.AbuseReports.ReportOnPost(post.id))
            }
            // Returning true marks every click as handled.
            true
        }
    }.show()
}
