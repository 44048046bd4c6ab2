/*
 * Passes a comment delete to ContentRepository, which removes the comment on the platform and then
 * from the stored post.
 */
package io.brasarel.sdk.data.usecases.comments

import io.brasarel.sdk.data.repo.ContentRepository

/**
 * Deletes a comment of a post and takes it off the stored post. [index] is the comment's place in
 * the caller's list; the comment is found by its id.
 */
class DeleteComment(private val content: ContentRepository) {
    suspend operator fun invoke(storyId: Long, postId: Long, commentId: Long, index: Int) =
        content.deleteComment(storyId, postId, commentId)
}
