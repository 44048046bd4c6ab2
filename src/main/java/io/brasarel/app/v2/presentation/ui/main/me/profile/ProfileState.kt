/*
 * Holds the profile screen's post feed, which starts out loading with its placeholder shown.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import io.brasarel.sdk.data.db.dto.PostEntity
import java.util.UUID

data class ProfileState(val profileFeed: ProfileFeed = ProfileFeed()) {
  /**
   * Each default-built feed gets a random uuid, so two feeds with equal data still compare
   * unequal.
   */
  data class ProfileFeed(
    val data: List<PostEntity> = emptyList(),
    val loading: Boolean = true,
    val showPlaceholder: Boolean = true,
    private val uuid: UUID = UUID.randomUUID(),
  )
}
