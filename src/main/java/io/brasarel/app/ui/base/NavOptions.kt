/*
 * Two shared NavOptions values, each built once: one carries the app's shift animations, the other
 * has nothing set.
 */
package io.brasarel.app.ui.base

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import io.brasarel.app.R

/** The screen transitions a navigation gets when it names none. */
internal val defaultNavOptions: NavOptions = navOptions {
    // Forward navigation uses the open pair of animations and going back uses the pop pair.
    anim {
        enter = R.anim.anim_open_shift
        exit = R.anim.anim_open_shift_exit
        popEnter = R.anim.anim_pop_shift
        popExit = R.anim.anim_pop_shift_exit
    }
}

/** Options with nothing set, to tell an unset animation from a chosen one. */
internal val emptyNavOptions: NavOptions = navOptions { }
