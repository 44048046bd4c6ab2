/*
 * Provides small cold flows for the rich-text screen. One picks the screen's post out of the
 * story's stored posts, one maps a post to its comment state, and a handler sends the analytics
 * view.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.content.CardView
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The screen's post (the view model's postId) each time the story's stored posts change. */
internal class PostsNotNullFlow(
    private val source: Flow<List<PostEntity>>,
    private val viewModel: RichTextDetailViewModel,
) : Flow<PostTable> {
    override suspend fun collect(collector: FlowCollector<PostTable>) {
        // postId is read from the view model for every list, and a list without that post emits
        // nothing.
        source.collect { posts ->
            posts.firstOrNull { it.post.id == viewModel.postId }?.let { collector.emit(it.post) }
        }
    }
}

/** Whether the post takes comments, and its comments count, for each post of [source]. */
internal class CommentsFlow(private val source: Flow<PostTable>) : Flow<Pair<Boolean, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Int>>) {
        // Every post that passes through emits, even when its values have not changed.
        source.collect { collector.emit(it.options.showComments to it.commentsCount) }
    }
}

/** The same for the post as the screen loaded it. */
internal class PostCommentsFlow(private val post: Flow<PostTable>) : Flow<Pair<Boolean, Int>> by CommentsFlow(post)

/** Counts the screen's first showing of the post as a view of its card. */
internal class FirstPostHandler : suspend (PostTable) -> Unit {
    /**
     * Tracks every post it is called with.
     */
    override suspend fun invoke(post: PostTable) = Analytics.trackEvent(CardView(post))
}
