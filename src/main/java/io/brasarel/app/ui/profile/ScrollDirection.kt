package io.brasarel.app.ui.profile

/** Which way the profile feed's list scrolls now (the add button hides while it scrolls down). */
enum class ScrollDirection { Idle, Up, Down }
