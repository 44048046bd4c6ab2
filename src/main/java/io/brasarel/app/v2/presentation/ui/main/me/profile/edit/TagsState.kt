/*
 * Holds a read-only tag list paired with the reached flag.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import io.brasarel.sdk.data.api.beans.posts.common.Tag

class TagsState(
    val data: List<Tag>,
    val reached: Boolean
)
