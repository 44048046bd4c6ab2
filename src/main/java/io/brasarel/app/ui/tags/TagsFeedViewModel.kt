/*
 * Loads a tag's posts page by page with offset paging, stores them, and shows them from the
 * database. Each loadMore asks the API for the next page at the offset already loaded, saves the
 * mapped posts and appends their ids to ids. posts re-runs a database query for those ids whenever
 * the list grows and orders the rows as the ids were received.
 */
package io.brasarel.app.ui.tags

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.beans.ComposedItemBean
import io.brasarel.sdk.data.repo.MapperUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The posts of a channel that carry a tag, newest first, page by page from the platform. The
 * posts are stored, so reactions and translations show on their cards as in the feed.
 */
class TagsFeedViewModel(private val channelId: Long, private val tagId: Long) : BaseContentViewModel() {
    private val api: PostsApi by inject()

    /**
     * The post ids in the order the pages gave them. This list is the only input of posts.
     */
    private val ids = MutableStateFlow<List<Long>>(emptyList())
    private val _empty = MutableStateFlow<Boolean?>(null)
    /**
     * loaded is the offset of the next page. total is the server's count, and it is Int.MAX_VALUE
     * until the first page so that the first call goes through.
     */
    private var loaded = 0
    private var total = Int.MAX_VALUE
    private var loading = false

    /** True when the tag has no posts; null until the first page came. */
    val empty: StateFlow<Boolean?> = _empty.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val posts: Flow<PagingData<Any>> = ids.flatMapLatest { list ->
        repo.db.allPostsDao().observeByIds(list).map { rows ->
            val byId = rows.associateBy { it.post.id }
            // Rows are put back in ids order, and an id with no stored row is left out.
            PagingData.from(list.mapNotNull { byId[it] })
        }
    }

    init {
        loadMore()
    }

    fun loadMore() {
        // E.g. with a count of 23, offsets 0, 10 and 20 are requested, loaded ends at 23, and
        // later calls return here.
        if (loading || loaded >= total) return
        loading = true
        viewModelScope.launch {
            try {
                val page = api.getTagsFeed(channelId, tagId, limit = PAGE_SIZE, offset = loaded)
                total = page.count
                // loaded grows by the page's raw entries, including those dropped below as
                // non-posts, so the offset follows the server's list.
                loaded += page.data.size
                val items = page.data.mapNotNull { MapperUtil.Posts.map((it as? ComposedItemBean.PostSection)?.data?.item) }
                repo.savePosts(items)
                ids.value = ids.value + items.map { it.first.id }
                _empty.value = ids.value.isEmpty()
            } catch (e: Exception) {
                // On failure loaded is unchanged, so the next call asks for the same page again.
                LOG.e("TagsFeedViewModel", "tag feed $tagId not loaded", e)
            } finally {
                loading = false
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
