/*
 * For every list of media playback info it receives, this collector rebuilds the stored rich text
 * so that each post-reference block carries its matching playback info. It then passes the result
 * downstream as a new success.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import io.brasarel.sdk.DataResponse
import io.brasarel.sdk.DataResponse.Success
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.entity.RichText

import kotlinx.coroutines.flow.FlowCollector

internal class EmbeddedPostsCollector(
    private val collector: FlowCollector<Success<RichText, GetRichTextUseCaseImpl.Errors>>,
    private val text: RichText,
    private val success: Success<RichText, GetRichTextUseCaseImpl.Errors>
) : FlowCollector<List<MediaPlaybackInfo>> {
    override suspend fun emit(value: List<MediaPlaybackInfo>) {
        // Each emission starts again from the original text, so playback info from an earlier list
        // is never carried over.
        val newBlocks = text.blocks.map { block ->
            when (block) {
                is RichText.Block.PostRef ->
                    updateEmbeddedPost(
                        value,
                        block
                    )

                else -> block
            }
        }
        val newRichText = text.copy(blocks = newBlocks)
        // Copies the original success's cached flag, so every rebuilt result reports the same flag
        // as the response it came from.
        val newData = DataResponse.success(newRichText, success.cached)
        collector.emit(newData)
    }
}
