/*
 * Lists the navigation requests a view model can send. BaseFragment.handleNavCommand turns each
 * one into a NavController call or a browser tab.
 */
package io.brasarel.base.arch

import android.net.Uri
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/** Where a view model asks its screen to go. */
sealed class NavigationCommand {
    /**
     * navOptions of null leaves the graph's own animations and pop behaviour in place.
     */
    data class ToDirection(val direction: NavDirections, val navOptions: NavOptions? = null) : NavigationCommand()

    data class ToDeepLink(val deeplink: Uri, val navOptions: NavOptions? = null) : NavigationCommand()

    /**
     * Opened in a Custom Tab, not inside the app's navigation graph.
     */
    data class ToExternalUrl(val url: String) : NavigationCommand()

    /**
     * A singleton, because going back carries no data.
     */
    object Back : NavigationCommand()
}
