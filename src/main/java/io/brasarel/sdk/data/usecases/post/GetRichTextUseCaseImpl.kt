/*
 * RichTextLocal serves the stored copy and RichTextRemote the fresh one. The flow runs both on the
 * IO dispatcher and emits up to three values.
 */
package io.brasarel.sdk.data.usecases.post

import io.brasarel.sdk.DataResponse
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.api.remotes.rich_text.RichTextRemote
import io.brasarel.sdk.data.db.local.RichTextLocal
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.domain.usecases.posts.GetRichTextUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Loads a rich-text post's body: Loading, then the copy stored in the content database (cached),
 * then the server's copy, which is stored for next time. Without a server copy and without a
 * stored one the answer is a network failure.
 */
class GetRichTextUseCaseImpl internal constructor(
    private val remote: RichTextRemote,
    private val local: RichTextLocal,
) : GetRichTextUseCase {

    /** Why a rich-text body could not be had. */
    sealed class Errors {
        data object NetworkError : Errors()
    }

    override fun invoke(storyId: Long, postId: Long): Flow<DataResponse<RichText, Errors>> = flow<DataResponse<RichText, Errors>> {
        emit(DataResponse.Loading())
        // A read error is logged and treated like a missing copy.
        val cached = runCatching { local.get(postId) }
            .onFailure { LOG.e(TAG, "stored rich text of $postId not read", it) }
            .getOrNull()
        // The second argument is true for the stored copy and false for the server's.
        if (cached != null) emit(DataResponse.success(cached, true))
        remote.getRichTextContent(storyId, postId)
            .onSuccess { text ->
                runCatching { local.save(text) }.onFailure { LOG.e(TAG, "rich text of $postId not stored", it) }
                // The server's body is emitted even when storing it failed.
                emit(DataResponse.success(text, false))
            }
            .onFailure {
                LOG.e(TAG, "rich text of $postId not loaded", it)
                // When a stored copy was already emitted, a failed request leaves that copy as the
                // last value, with no Failure after it.
                if (cached == null) emit(DataResponse.Failure(Errors.NetworkError))
            }
    }.flowOn(Dispatchers.IO)

    private companion object {
        const val TAG = "GetRichTextUseCase"
    }
}
