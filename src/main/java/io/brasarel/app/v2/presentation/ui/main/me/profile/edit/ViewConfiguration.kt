/*
 * Holds a single flag, name, starting false and settable only internally.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

internal class ViewConfiguration {
    var name: Boolean = false
        private set
}
