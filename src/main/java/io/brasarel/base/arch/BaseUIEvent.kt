/*
 * Carries the things a view model asks its screen to do. BaseFragment.handleEventInternal turns
 * each kind into a toast or a handleEvent call.
 */
package io.brasarel.base.arch

import androidx.annotation.StringRes

/** What a view model asks its screen to show or handle. */
sealed class BaseUIEvent {
    /** A screen-specific event, handed to the screen's handleEvent. */
    data class Event(val value: Any?) : BaseUIEvent()

    /**
     * A toast with literal text.
     */
    data class ShowToast(val message: String) : BaseUIEvent()

    /**
     * A toast whose text is a string resource id.
     */
    data class ShowToastRes(@StringRes val message: Int) : BaseUIEvent()
}
