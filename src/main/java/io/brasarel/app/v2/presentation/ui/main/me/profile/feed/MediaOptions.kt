/*
 * Defines the popup-menu options for a media item, each giving resource ids for its icon, title
 * and color through PopupMenuItem.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import io.brasarel.app.R
import io.brasarel.editor.ui.components.popup_menu.PopupMenuItem

enum class MediaOptions(override val icon: Int,
                        override val title: Int,
                        override val color: Int): PopupMenuItem {
    Delete(
        icon = R.drawable.ic_editor_option_delete,
        title = R.string.editor_option_delete,
        color = R.color.editor_menu_red
    )
}
