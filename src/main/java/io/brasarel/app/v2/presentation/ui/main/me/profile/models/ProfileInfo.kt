/*
 * Bundles a user entity with isRegistered, isMe and a missingFields flag-and-text pair into one
 * value.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.models

import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlin.Pair

data class ProfileInfo(
    val user: UserEntity,
    val isRegistered: Boolean,
    val missingFields: Pair<Boolean, String>,
    val isMe: Boolean
)
