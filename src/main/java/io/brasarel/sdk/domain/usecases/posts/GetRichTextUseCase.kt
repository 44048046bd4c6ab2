/*
 * Its flow emits DataResponse values whose error type is GetRichTextUseCaseImpl.Errors, so callers
 * of the interface depend on that class too.
 */
package io.brasarel.sdk.domain.usecases.posts

import io.brasarel.sdk.DataResponse
import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.entity.RichText
import kotlinx.coroutines.flow.Flow

/** The body (blocks) of a rich-text post: loading, the stored copy, then the server's. */
interface GetRichTextUseCase {
    operator fun invoke(storyId: Long, postId: Long): Flow<DataResponse<RichText, GetRichTextUseCaseImpl.Errors>>
}
