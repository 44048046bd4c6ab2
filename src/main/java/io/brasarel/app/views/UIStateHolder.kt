package io.brasarel.app.views

/** App-wide state of the screens: whether comments are open in this app (post screens ask it). */
object UIStateHolder {
    var isCommentsEnabled: Boolean = true
}
