/*
 * Hosts the main screen's tabs as child fragments that are shown and hidden rather than replaced,
 * so each tab keeps its state. The bottom navigation's menu is built from tabs. Selecting an item
 * calls show, which looks fragments up by the tag "tab-<id>", creates one on first use and commits
 * at once. The toolbar is a Compose TopAppBar that reads the title state that show sets.
 * MainViewModel, shared with the activity, carries the app bar offset, the toolbar's visibility
 * and the media playing now.
 */
package io.brasarel.app.v2.presentation.ui.main

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import io.brasarel.app.R
import io.brasarel.app.commercial.CMPHelper
import io.brasarel.app.databinding.FragmentMainNewBinding
import io.brasarel.app.ui.main.ITabFragment
import io.brasarel.app.ui.main.feed.FeedFragment
import io.brasarel.app.v2.presentation.ui.user.UserProfileFragment
import io.brasarel.app.v2.presentation.ui.user.UserProfileFragmentArgs
import io.brasarel.sdk.Brasarel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The main screen after sign-in: the toolbar with the tab's title, the tabs (bottom navigation)
 * and the mini player over them. Reselecting a tab scrolls its list to the top.
 */
class MainFragment : Fragment(R.layout.fragment_main_new) {

    /** A tab: its menu item and its screen. */
    private class Tab(val id: Int, val icon: Int, val title: Int, val create: () -> Fragment)

    /**
     * The tabs of the screens this code base holds: the news feed and the signed-in user's profile
     * (UserProfileFragment, given the user's id).
     */
    private val tabs = listOf(
        Tab(R.id.nav_tab_feed, R.drawable.ic_tab_feed, R.string.label_menu_feed, ::FeedFragment),
        Tab(R.id.nav_tab_profile, R.drawable.ic_tab_me, R.string.tab_profile) {
            /**
             * create runs only on a tab's first show. With no stored user, the profile gets -1 as
             * its id.
             */
            UserProfileFragment().apply {
                // The signed-in user is stored on the device since the sign-in.
                arguments = UserProfileFragmentArgs(runBlocking { Brasarel.getMe() }?.id ?: -1).toBundle()
            }
        },
    )

    private val binding by viewBinding(FragmentMainNewBinding::bind)
    private val vm: MainViewModel by sharedViewModel()
    /**
     * Compose state, so writing it in show recomposes the toolbar title.
     */
    private val title = mutableStateOf("")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The consent layer asks the user who has not chosen yet; ads start once the user has
        // given consent (CMPHelper).
        CMPHelper.getInstance(requireActivity()).check(requireContext())

        // The drawer stays closed and cannot be swiped open, and pull-to-refresh is off on this
        // screen.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.mainRefreshSrl.isEnabled = false
        binding.toolbar.setContent {
            TopAppBar(
                title = { Text(title.value) },
                backgroundColor = colorResource(R.color.feed_accent),
                contentColor = Color.White,
            )
        }
        // Every offset change is written to the view model. Changes to displayToolbar expand or
        // collapse the bar.
        binding.appBar.addOnOffsetChangedListener { _, offset -> vm.setAppbarOffset(offset) }
        vm.displayToolbar.observe(viewLifecycleOwner) { binding.appBar.setExpanded(it) }

        binding.mainTabsNavigation.apply {
            // Items are added in list order, with i as each one's order in the menu.
            tabs.forEachIndexed { i, tab -> menu.add(Menu.NONE, tab.id, i, tab.title).setIcon(tab.icon) }
            setOnItemSelectedListener { show(it.itemId); true }
            // A reselect reaches only tab fragments that implement ITabFragment.
            setOnItemReselectedListener { (tabFragment(it.itemId) as? ITabFragment)?.onReselected() }
        }
        // After a restore, the navigation may still hold a selected item; an id not among tabs
        // falls back to the first tab. show is called here because the listener set above does not
        // run for the initial selection.
        show(binding.mainTabsNavigation.selectedItemId.takeIf { id -> tabs.any { it.id == id } } ?: tabs.first().id)

        // The mini player shows while a post's media plays.
        binding.appPlayer.enabled.value = true
        viewLifecycleOwner.lifecycleScope.launch {
            vm.playing.collectLatest { binding.appPlayer.media.value = it }
        }
    }

    /**
     * Tab fragments are found by tag, which also finds the ones the fragment manager restored.
     */
    private fun tabFragment(id: Int): Fragment? = childFragmentManager.findFragmentByTag("tab-$id")

    /** Shows the tab's screen, made on its first show, and hides the others. */
    private fun show(id: Int) {
        // first throws for an id that is not in tabs.
        val tab = tabs.first { it.id == id }
        title.value = getString(tab.title)
        val transaction = childFragmentManager.beginTransaction()
        tabs.forEach { other -> if (other.id != id) tabFragment(other.id)?.let(transaction::hide) }
        val fragment = tabFragment(id)
        if (fragment == null) transaction.add(R.id.tab_container, tab.create(), "tab-$id") else transaction.show(fragment)
        // commitNow applies the change before returning, so a tabFragment lookup right after finds
        // the added fragment.
        transaction.commitNow()
    }

    /** Opens the public chats tab; chats are outside this code base, so there is none to open here. */
    fun goToPublicChatsTab() {
        tabs.firstOrNull { it.id == R.id.nav_tab_chats }?.let { binding.mainTabsNavigation.selectedItemId = it.id }
    }
}
