package io.brasarel.app.ui.main

/** A screen shown as a tab of the main screen. */
interface ITabFragment {
    /** The user tapped the tab while it was already selected. */
    fun onReselected()
}
