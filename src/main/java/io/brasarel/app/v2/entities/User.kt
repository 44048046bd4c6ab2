package io.brasarel.app.v2.entities

import io.brasarel.sdk.v2.domain.entities.UserEntity

/** The signed-in user as the app's screens hold it. */
data class User(val id: Long)

fun UserEntity.toUser(): User = User(id = id)
