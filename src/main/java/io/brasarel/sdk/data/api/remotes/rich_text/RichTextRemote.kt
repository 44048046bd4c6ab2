package io.brasarel.sdk.data.api.remotes.rich_text

import io.brasarel.sdk.data.api.ContentApi
import io.brasarel.sdk.domain.entity.RichText
import kotlinx.coroutines.CancellationException

class RichTextRemote internal constructor(private val api: ContentApi) {
    suspend fun getRichTextContent(storyId: Long, postId: Long): Result<RichText> {
        // Any exception from the request or from toEntity becomes a failed Result instead of
        // propagating; a cancellation still propagates.
        return runCatching {
            api.richPostContent(
                storyId,
                postId
            ).toEntity(storyId, postId)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
