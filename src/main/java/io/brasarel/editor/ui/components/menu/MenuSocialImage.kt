/*
 * Enum of popup menu entries, each exposing integer icon, title and color values through
 * PopupMenuItem.
 */
package io.brasarel.editor.ui.components.menu

import io.brasarel.editor.ui.components.popup_menu.PopupMenuItem

enum class MenuSocialImage(
    override val icon: Int,
    override val title: Int,
    override val color: Int,
) : PopupMenuItem
