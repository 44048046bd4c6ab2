/*
 * Requests one page of a user's posts with its filters and keeps only the post sections. It stores
 * them through ContentRepository and answers them as PostEntity rows, and any thrown error becomes
 * a failed Result.
 */
package io.brasarel.sdk.data.usecases.post

import io.brasarel.core.domain.enums.PostPublishStatus
import io.brasarel.core.domain.enums.PostType
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.beans.ComposedItemBean
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.repo.ContentRepository
import io.brasarel.sdk.data.repo.MapperUtil
import io.brasarel.sdk.domain.usecases.posts.LoadUserPosts

/**
 * The user posts feed of the platform (PostsApi.loadUserPosts) with its filters; the posts are
 * stored, so reactions and comments given on them reach their cards.
 */
class LoadUserPostsImpl(private val api: PostsApi, private val content: ContentRepository) : LoadUserPosts {
    override suspend fun invoke(
        channelId: Long,
        userId: Long,
        offset: Int,
        limit: Int,
        status: PostPublishStatus,
        types: List<PostType>,
        range: Pair<String?, String?>,
    ): Result<List<PostEntity>> = runCatching {
        // The API takes limit before offset. Each status filter is true for the chosen status and
        // null otherwise, so at most one is set. Types become one comma-separated string of raw
        // values, empty when no types are given.
        val page = api.loadUserPosts(
            channelId, userId, limit, offset,
            from = range.first,
            to = range.second,
            filterOnlyUnpublished = (status == PostPublishStatus.Unpublished).takeIf { it },
            filterOnlyPublished = (status == PostPublishStatus.Published).takeIf { it },
            filterOnlyScheduled = (status == PostPublishStatus.Scheduled).takeIf { it },
            filterByCardType = types.joinToString(",") { it.rawValue },
        )
        val posts = page.data.filterIsInstance<ComposedItemBean.PostSection>()
            .mapNotNull { MapperUtil.Posts.map(it.data?.item) }
        content.savePosts(posts)
        // The answer carries only the post and its reactions; the other three PostEntity parts are
        // null.
        posts.map { (post, reactions) -> PostEntity(post, reactions, null, null, null) }
    }
}
