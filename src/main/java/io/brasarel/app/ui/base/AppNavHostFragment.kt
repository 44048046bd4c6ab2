/*
 * Adds two navigators to this host's controller after the default setup: WebNavigator, given a
 * lambda that returns the hosting activity, and a fragment navigator that fills in default
 * animations.
 */
package io.brasarel.app.ui.base

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.plusAssign
import io.brasarel.app.WebNavigator

internal class AppNavHostFragment : NavHostFragment() {

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        navHostController.navigatorProvider += WebNavigator { requireActivity() }
        // Its Navigator.Name is "fragment", so it replaces the stock fragment navigator under that
        // name. Fragments go into this fragment's child manager, in the container with this
        // fragment's id.
        navHostController.navigatorProvider += FragmentNavigatorWithAnimations(
            context = requireContext(),
            fragmentManager = childFragmentManager,
            containerId = id
        )
    }
}
