package io.brasarel.app.v2.presentation.ui.main.me.profile.models

import io.brasarel.app.v2.entities.User

/**
 * The signed-in user as the own-profile screen shows it: whether the account is registered (a demo
 * account gets the sign-up view) and the hint at its missing fields.
 */
data class UserInfo(
    val user: User,
    val isRegistered: Boolean,
    val missingFields: Pair<Boolean, String>,
)
