package io.brasarel.sdk.domain.entity

import io.brasarel.sdk.v2.domain.entities.UserEntity

/** The signed-in user in the channel the app shows. */
data class CurrentUser(val user: UserEntity, val channel: Channel?)
