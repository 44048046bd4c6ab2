/*
 * Groups a rich text content row with the posts and users its blocks reference, for writing
 * together.
 */
package io.brasarel.sdk.data.db.local

import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.RichTextContentTable
import io.brasarel.sdk.v2.domain.entities.UserEntity

internal data class RichTextToDBDto(
    val data: RichTextContentTable,
    val posts: List<PostEntity>,
    val users: List<UserEntity>,
)
