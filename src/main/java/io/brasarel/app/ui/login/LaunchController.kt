/*
 * Four concrete controllers share one base class. Each takes the main button, the second button
 * and a Delegate, then wires both buttons in its init block through the base's helpers, so
 * constructing a controller is all a caller does. The chosen controller decides the labels and
 * their order. The buttons only forward the tapped button to the Delegate.
 */
package io.brasarel.app.ui.login

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import io.brasarel.app.R
import io.brasarel.app.configs.LaunchMode

/**
 * Gives the welcome screen's two buttons their words and actions for one LaunchMode: each
 * controller wires them when it is made.
 */
abstract class LaunchController(protected val delegate: Delegate) {
    /** What the buttons start. */
    interface Delegate {
        /**
         * Each launch action receives the button that was tapped.
         */
        fun launchDemo(btn: CircularProgressButton)
        fun launchLogin(btn: CircularProgressButton)
        fun launchRegister(btn: CircularProgressButton)
    }

    /**
     * Sets the label and the listener and forces the button visible, which undoes an earlier hide
     * by wireRegister; the listener passes this same button to the action.
     */
    protected fun CircularProgressButton.wire(@StringRes text: Int, action: (CircularProgressButton) -> Unit) {
        setText(text)
        isVisible = true
        setOnClickListener { action(this) }
    }

    /** The second button registers, where sign-up is open; else it is hidden. */
    protected fun CircularProgressButton.wireRegister() {
        // LaunchMode.isSignUpEnabled() is read once, when the controller is built; a later change
        // does not re-wire the button.
        if (LaunchMode.isSignUpEnabled()) wire(R.string.register, delegate::launchRegister) else isVisible = false
    }
}

/** Only the demo account, and registering. */
class FreeOnlyLaunchLaunchController(
    mainBtn: CircularProgressButton,
    registrationBtn: CircularProgressButton,
    delegate: Delegate
) : LaunchController(delegate) {
    init {
        // The second button is left to wireRegister, so it may end up hidden; LoginOnly below does
        // the same.
        mainBtn.wire(R.string.continue_without_login, delegate::launchDemo)
        registrationBtn.wireRegister()
    }
}

/** Only signing in, and registering. */
class LoginOnlyLaunchLaunchController(
    mainBtn: CircularProgressButton,
    registrationBtn: CircularProgressButton,
    delegate: Delegate
) : LaunchController(delegate) {
    init {
        mainBtn.wire(R.string.login, delegate::launchLogin)
        registrationBtn.wireRegister()
    }
}

/** Signing in first, the demo account second. */
class FreeOrLoginLaunchLaunchController(
    mainBtn: CircularProgressButton,
    registrationBtn: CircularProgressButton,
    delegate: Delegate
) : LaunchController(delegate) {
    init {
        mainBtn.wire(R.string.login, delegate::launchLogin)
        // Here the registration button carries the demo action, and no register option is offered
        // at all.
        registrationBtn.wire(R.string.continue_without_login, delegate::launchDemo)
    }
}

/** The demo account first, signing in second. */
class FreeWithLoginLaunchLaunchController(
    mainBtn: CircularProgressButton,
    registrationBtn: CircularProgressButton,
    delegate: Delegate
) : LaunchController(delegate) {
    init {
        mainBtn.wire(R.string.continue_without_login, delegate::launchDemo)
        // These are the same two actions as FreeOrLogin, with the buttons swapped.
        registrationBtn.wire(R.string.login, delegate::launchLogin)
    }
}
