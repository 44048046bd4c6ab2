/*
 * Turns the active channel into what the feed screen shows: paged sections with ad banners, an
 * edit permission flag and the load state. Every flow derives from the shared channel, so a
 * channel switch restarts the feed and the permission check together. The feed drops sections with
 * no content for their type, wraps each with its feed position, inserts banners between
 * neighbours, then unwraps to plain sections and ad units.
 */
package io.brasarel.app.ui.main.feed

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import io.brasarel.app.BuildConfig
import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable
import io.brasarel.sdk.data.repo.ContentRepository
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.domain.entity.Role
import io.brasarel.sdk.domain.entity.asList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class FeedViewModel : BaseContentViewModel() {

    companion object {
        const val TAG = "FeedViewModel"
        /**
         * True when the role may edit at least one matching story, a match being one that is in
         * the news feed or unpublished. EditorLimited and Reader also need a matching story that
         * is not read-only and grants that role access, so a read-only story with accessToReader
         * set still gives false.
         */
        fun canEdit(channel: Channel, stories: List<StoryTable>): Boolean {
            // Only stories shown in the news feed or not yet published count
            val filtered = stories.filter { it.includeInNewsFeed || !it.published }
            val storyIds = filtered.map { it.id }.toSet()

            val editableStories = channel.stories
                .filter { storyIds.contains(it.id) }

            return when (channel.role) {
                Role.Admin, Role.Editor, Role.StaffAccess -> editableStories.isNotEmpty()

                Role.EditorLimited -> editableStories
                    .filter { !it.readOnly }
                    .let { it.isNotEmpty() && it.any { s -> s.accessToEditorLimited} }

                Role.Reader -> editableStories
                    .filter { !it.readOnly }
                    .let { it.isNotEmpty() && it.any { s -> s.accessToReader } }

                Role.Unknown, null -> false
            }
        }
    }

    /**
     * Starting eagerly with replay 1 hands the latest channel to each later collector. Nulls and
     * repeats of the same channel are skipped.
     */
    val channel: SharedFlow<Channel> = repo.observeActiveChannel()
        .filterNotNull()
        .distinctUntilChanged()
        .shareIn(
            viewModelScope,
            SharingStarted.Eagerly,
            replay = 1
        )

    /**
     * transformLatest stops watching the previous channel's stories when a new channel arrives.
     * The combine then forces false for Reader or a null role, even where the companion check
     * allowed it.
     */
    val canEdit: Flow<Boolean> = combine(
        channel.transformLatest { channel ->
            val idsFlow = channel.stories.asList(repo.db.storiesDao())
                .map { it.map { s -> s.id } }.distinctUntilChanged()

            repo.db.storiesDao().flowAllByIds(idsFlow)
                .distinctUntilChanged()
                .collect { stories ->
                    emit(Companion.canEdit(channel, stories))
                }
        },
        channel
    ) { canEdit, channel ->
        canEdit && channel.role != null && channel.role != Role.Reader
    }

    /**
     * cachedIn is needed because state also collects this flow besides the UI. flatMapLatest drops
     * the old channel's pages on each switch.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val news: Flow<PagingData<Any>> = channel
        .flatMapLatest { c -> repo.flowNews(c) }
        .map { data -> data.filter { filterFeedSections(it) } }
        .map { data -> data.map(FeedViewModelNewsPass()) }
        .let { includeAdvertisement(it) }
        .cachedIn(viewModelScope)

    /**
     * Emits the repository state only after news has produced data, and again with each new page
     * set. The page data itself is discarded.
     */
    val state: Flow<ContentRepository.LoadState> = combine(
        repo.feedState,
        news
    ) { state, _ -> state }

    /**
     * Type 0 needs a single post, 1 a non-empty post list and 2 a non-empty chat list. Any other
     * type is dropped.
     */
    private fun filterFeedSections(item: FeedSectionDto): Boolean =
        when (item.item.type) {
            0 -> item.post != null
            1 -> !item.posts.isNullOrEmpty()
            2 -> !item.chats.isNullOrEmpty()
            else -> false
        }

    /**
     * Wrapping in IndexedItem lets the separator see feed positions, so a banner lands after
     * position 5, for example.
     */
    private fun includeAdvertisement(flow: Flow<PagingData<FeedSectionDto>>): Flow<PagingData<Any>> =
        flow
            .map { data -> data.map(FeedViewModelIndexSections()) }
            .map { it.insertSeparators(generator = FeedViewModelAdSeparator()) }
            .map { it.map(FeedViewModelUnwrapIndexed()) }

    private fun calculateStorySeparators(
        before: FeedSectionDto?,
        after: FeedSectionDto?,
    ): PostTable.Story? {
        if (!BuildConfig.POSTED_IN_HEADERS) return null

        if (before == null && after == null) {
            return null
        }

        return when {
            before?.post == null && after?.post != null -> after.post?.post?.story!!

            before?.post != null && after?.posts != null -> {
                if (before.post?.post?.story?.id != after.post?.post?.story?.id) {
                    after.post?.post?.story
                } else {
                    null
                }
            }

            else -> null
        }
    }

    /**
     * The load is cancelled if the view model is cleared.
     */
    fun loadMore(): Job = viewModelScope.launch {
        repo.loadFeed(Brasarel.getActiveChannel(), false)
    }
}
