package io.brasarel.app.utils

import android.view.View
import io.kit.base.extentions.setVisible

/** Shows the view, or removes it from the layout (gone): the app's name for setVisible. */
fun View.visible(visible: Boolean) = setVisible(visible)
