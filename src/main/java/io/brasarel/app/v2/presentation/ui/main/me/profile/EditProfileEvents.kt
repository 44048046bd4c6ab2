/*
 * Closed event set with one case, Updated, a data-less singleton.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

sealed class EditProfileEvents {

    data object Updated : EditProfileEvents()
}
