package io.brasarel.app.v2.presentation.ui.main.me.profile

/** The own-profile screen's events (ProfileViewModel to ProfileFragment); none is posted yet. */
sealed class ProfileEvent
