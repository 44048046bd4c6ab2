/*
 * Turns a flow of playback info lists into a cold flow of rich-text successes. Each collection
 * subscribes to the source and routes it through a fresh EmbeddedPostsCollector built from the
 * same text and success, so every source list yields one rebuilt success.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import io.brasarel.sdk.DataResponse.Success
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.entity.RichText

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmbeddedPostsFlow(
    private val source: Flow<List<MediaPlaybackInfo>>,
    private val text: RichText,
    private val success: Success<RichText, GetRichTextUseCaseImpl.Errors>
) : Flow<Success<RichText, GetRichTextUseCaseImpl.Errors>> {
    override suspend fun collect(collector: FlowCollector<Success<RichText, GetRichTextUseCaseImpl.Errors>>) {
        source.collect(
            EmbeddedPostsCollector(
                collector,
                text,
                success
            )
        )
    }
}
