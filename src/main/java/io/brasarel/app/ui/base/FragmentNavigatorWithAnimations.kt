/*
 * Extends the stock fragment navigator so that navigations without navigator extras get default
 * animations. navigate sends the options through fillEmptyAnimationsWithDefaults. That function
 * returns defaultNavOptions when the options are null, or otherwise rebuilds them with
 * copyNavOptionsWithDefaultAnimations. Navigations that carry extras keep the caller's options as
 * they are.
 */
package io.brasarel.app.ui.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navOptions

@Navigator.Name(value = "fragment")
internal class FragmentNavigatorWithAnimations(
    context: Context,
    fragmentManager: FragmentManager,
    containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {

    // If NavOptions is null, replace it with default values.
    private fun fillEmptyAnimationsWithDefaults(navOptions: NavOptions?): NavOptions {
        return navOptions?.copyNavOptionsWithDefaultAnimations() ?: defaultNavOptions
    }

    /**
     * The copy keeps only single-top, the popUpTo target and its inclusive flag, and the four
     * animations. Each animation equal to emptyNavOptions' value is swapped for defaultNavOptions'
     * value. Example: a custom enter with exit left at emptyNavOptions' exit yields the custom
     * enter plus defaultNavOptions' exit.
     */
    private fun NavOptions.copyNavOptionsWithDefaultAnimations() = navOptions {
        launchSingleTop = this@copyNavOptionsWithDefaultAnimations.shouldLaunchSingleTop()
        popUpTo(this@copyNavOptionsWithDefaultAnimations.popUpToId) {
            inclusive = this@copyNavOptionsWithDefaultAnimations.isPopUpToInclusive()
        }
        anim {
            enter =
                if (this@copyNavOptionsWithDefaultAnimations.enterAnim == emptyNavOptions.enterAnim) {
                    defaultNavOptions.enterAnim
                } else {
                    this@copyNavOptionsWithDefaultAnimations.enterAnim
                }
            exit =
                if (this@copyNavOptionsWithDefaultAnimations.exitAnim == emptyNavOptions.exitAnim) {
                    defaultNavOptions.exitAnim
                } else {
                    this@copyNavOptionsWithDefaultAnimations.exitAnim
                }
            popEnter =
                if (this@copyNavOptionsWithDefaultAnimations.popEnterAnim == emptyNavOptions.popEnterAnim) {
                    defaultNavOptions.popEnterAnim
                } else {
                    this@copyNavOptionsWithDefaultAnimations.popEnterAnim
                }
            popExit =
                if (this@copyNavOptionsWithDefaultAnimations.popExitAnim == emptyNavOptions.popExitAnim) {
                    defaultNavOptions.popExitAnim
                } else {
                    this@copyNavOptionsWithDefaultAnimations.popExitAnim
                }
        }
    }

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        var options = navOptions
        // Defaults are applied only when navigatorExtras is null. With extras, the options go to
        // the superclass unchanged, even when they are null.
        if (navigatorExtras == null) {
            options = fillEmptyAnimationsWithDefaults(navOptions)
        }
        return super.navigate(destination, args, options, navigatorExtras)
    }
}
