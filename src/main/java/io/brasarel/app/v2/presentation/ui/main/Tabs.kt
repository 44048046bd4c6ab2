/*
 * Defines the main screen's tabs as a fixed enum. Each entry pairs AppResources values for its
 * navigation id, icon, title, position and menu with a fragment factory and two toolbar flags.
 * Callers map a navigation id back to a tab with findById, and pick the opening tab with start,
 * which needs a Context to read each position.
 */
package io.brasarel.app.v2.presentation.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import io.brasarel.app.AppResources

/**
 * Position holds an integer resource id rather than a number, so the real order is only known once
 * it is read through a Context. The fragment lambda builds a new instance on each call.
 */
enum class Tabs(
    val id: Int,
    val icon: Int,
    val title: Int,
    val position: Int,
    val fragment: () -> Fragment,
    val menu: Int,
    val menuSearchEnabled: Boolean,
    val menuNotificationsEnabled: Boolean
) {
    Feed(
        id = AppResources.id.nav_tab_feed,
        icon = AppResources.drawable.ic_tab_feed,
        title = AppResources.string.label_menu_feed,
        position = AppResources.integer.tab_feed_position,
        fragment = ::FeedFragment,
        menu = AppResources.menu.menu_tab_default,
        menuSearchEnabled = true,
        menuNotificationsEnabled = true
    ),

    Stories(
        id = AppResources.id.nav_tab_stories,
        icon = AppResources.drawable.ic_tab_stories,
        title = AppResources.string.label_menu_stories,
        position = AppResources.integer.tab_stories_position,
        fragment = ::FeedFragment2,
        menu = AppResources.menu.menu_tab_default,
        menuSearchEnabled = true,
        menuNotificationsEnabled = true
    ),

    Stories2(
        id = AppResources.id.nav_tab_stories2,
        icon = AppResources.drawable.ic_tab_stories,
        title = AppResources.string.label_menu_stories,
        position = AppResources.integer.tab_stories2_position,
        fragment = ::FeedFragment3,
        menu = AppResources.menu.menu_tab_default,
        menuSearchEnabled = true,
        menuNotificationsEnabled = true
    ),

    Pinned(
        id = AppResources.id.nav_tab_pinned,
        icon = AppResources.drawable.ic_tab_pinned,
        title = AppResources.string.label_menu_pinned,
        position = AppResources.integer.tab_pinned_position,
        fragment = ::FeedFragment4,
        menu = AppResources.menu.menu_tab_default,
        menuSearchEnabled = true,
        menuNotificationsEnabled = true
    ),

    Chats(
        id = AppResources.id.nav_tab_chats,
        icon = AppResources.drawable.ic_tab_chat,
        title = AppResources.string.label_menu_chats,
        position = AppResources.integer.tab_chats_position,
        fragment = { MessagesFragment() },
        menu = AppResources.menu.menu_tab_chats,
        menuSearchEnabled = false,
        menuNotificationsEnabled = true
    ),

    /**
     * Me and Profile share every value except the fragment, including id and position. So findById
     * for that id, and any start tie on that position, both resolve to Me, the earlier entry.
     */
    Me(
        id = AppResources.id.nav_tab_profile,
        icon = AppResources.drawable.ic_tab_me,
        title = AppResources.string.label_menu_notes,
        position = AppResources.integer.tab_notes_position,
        fragment = { NotesFragment() },
        menu = AppResources.menu.menu_tab_profile,
        menuSearchEnabled = false,
        menuNotificationsEnabled = true
    ),

    Profile(
        id = AppResources.id.nav_tab_profile,
        icon = AppResources.drawable.ic_tab_me,
        title = AppResources.string.label_menu_notes,
        position = AppResources.integer.tab_notes_position,
        fragment = { UserProfileFragment() },
        menu = AppResources.menu.menu_tab_profile,
        menuSearchEnabled = false,
        menuNotificationsEnabled = true
    );

    /**
     * In start, minByOrNull keeps the first entry with the smallest resolved position, so if Feed
     * and Chats both resolved to 0, Feed would win; the !! never fails because entries is not
     * empty.
     */
    companion object {

        /**
         * find scans in declaration order and returns the first match; an id with no entry makes
         * !! throw a NullPointerException.
         */
        fun findById(id: Int) = entries.find { it.id == id }!!

        // The tab with the lowest configured position is the start tab.
        fun start(context: Context) =
            entries.toTypedArray().minByOrNull { context.resources.getInteger(it.position) }!!
    }
}
