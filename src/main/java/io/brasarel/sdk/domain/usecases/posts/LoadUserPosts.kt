/*
 * Declares one paged request of a user's posts. It answers a Result, so callers handle failure
 * without catching exceptions.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.core.domain.enums.PostPublishStatus
import io.brasarel.core.domain.enums.PostType
import io.brasarel.sdk.data.db.dto.PostEntity

/**
 * A page of a user's posts in a channel, with the given publishing state, of the given types and
 * posted within [range] (from, to; null is open).
 */
interface LoadUserPosts {
    /**
     * offset and limit go to the platform unchanged, like the range strings.
     */
    suspend operator fun invoke(
        channelId: Long,
        userId: Long,
        offset: Int,
        limit: Int,
        status: PostPublishStatus,
        types: List<PostType>,
        range: Pair<String?, String?>,
    ): Result<List<PostEntity>>
}
