package io.brasarel.app.analytic.events.user

import io.brasarel.app.analytic.core.Event

/** A new account's first sign-in. */
class SignUpEvent : Event("sign_up")
