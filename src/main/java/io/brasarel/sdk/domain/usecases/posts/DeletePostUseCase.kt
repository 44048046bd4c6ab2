/*
 * Forwards to ContentRepository.deletePost, which calls the platform before removing the post's
 * feed rows and post row.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.sdk.data.repo.ContentRepository

/** Deletes a post on the platform and takes it out of the stored feeds. */
class DeletePostUseCase(private val content: ContentRepository) {
    suspend operator fun invoke(storyId: Long, postId: Long) = content.deletePost(storyId, postId)
}
