/*
 * Keeps a channel's content in Room and changes it through the platform. loadFeed fetches the news
 * feed page by page and stores it as ordered section rows with their posts, stories and chats, and
 * flowNews pages it back out of Room. A Mutex orders feed loads, feedSizes stops next-page loads
 * at the feed's end, and feedState tells the list whether the first page is loading. Reactions,
 * comment likes, deletes and translations call the platform first and only then write its answer
 * into the stored rows.
 */
package io.brasarel.sdk.data.repo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.withTransaction
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.api.ContentApi
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.beans.ComposedItemBean
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.db.DbChannel
import io.brasarel.sdk.data.db.DbChat
import io.brasarel.sdk.data.db.FeedChatsCrossRef
import io.brasarel.sdk.data.db.FeedEntity
import io.brasarel.sdk.data.db.FeedHStoryPostCrossRef
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import io.brasarel.sdk.domain.entity.Channel
import io.brasarel.sdk.v2.data.api.apiCall
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The channel's content: its news feed (kept in Room and paged from there, loaded page by page
 * from the platform), and what users do with posts: reactions, comment likes and deletes,
 * translations.
 */
class ContentRepository(
    val db: AppDatabase,
    private val posts: PostsApi,
    private val content: ContentApi,
    private val channels: ChannelsApi,
) {
    /** The state of the feed's first page: loading, or loaded (and whether the feed is empty). */
    sealed class LoadState {
        object Loading : LoadState()
        data class Success(val empty: Boolean) : LoadState()
    }

    /**
     * Starts as Loading, so a list that collects before any load shows the loading state. Only
     * loadFeed writes it.
     */
    private val _feedState = MutableStateFlow<LoadState>(LoadState.Loading)
    val feedState: Flow<LoadState> = _feedState.asStateFlow()

    /**
     * Held for the whole of loadFeed, so the offset and position read from Room, and the page
     * written for them, are never mixed with another load of the same feed.
     */
    private val feedLock = Mutex()
    /** The number of sections the platform has for each channel's feed, from its last answer. */
    private val feedSizes = ConcurrentHashMap<Long, Int>()

    /** The active channel as stored, after the user's channels are fetched once more. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeActiveChannel(): Flow<Channel?> = flowOf(Brasarel.activeChannel)
        .flatMapLatest { id -> db.channelDao().observe(id).map { it?.toChannel() } }
        .onStart { refreshChannels() }

    /**
     * Failures are logged and swallowed, so observeActiveChannel still goes on to the stored
     * channel when the platform cannot be reached.
     */
    private suspend fun refreshChannels() {
        try {
            val mine = apiCall { channels.myChannels() }
            // The stories are stored before the channels. These rows carry no subtitle or image,
            // and a missing title becomes an empty string.
            db.storiesDao().save(mine.flatMap { c ->
                c.stories.orEmpty().map {
                    StoryTable(it.id, c.id, it.title.orEmpty(), null, null, it.includeInNewsFeed, it.published)
                }
            })
            db.channelDao().save(mine.map { DbChannel(it.toChannel()) })
        } catch (e: Exception) {
            LOG.e(TAG, "channels not refreshed", e)
        }
    }

    /**
     * The channel's feed sections, paged from Room once its first page is loaded anew: a page set
     * sent earlier would come with the Loading state after the new page set and empty the list.
     */
    fun flowNews(channel: Channel): Flow<PagingData<FeedSectionDto>> = channelFlow {
        // loadFeed catches its own request failures, so the pager starts in any case and shows
        // whatever sections Room still holds.
        loadFeed(channel.id, true)
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            db.feedDao().pagingSource(channel.id)
        }.flow.collect { send(it) }
    }

    /**
     * Loads the feed's first page anew ([reset]) or its next page, unless all sections are stored.
     * Only a first page sets the state to Loading.
     */
    suspend fun loadFeed(channelId: Long, reset: Boolean) = feedLock.withLock {
        withContext(Dispatchers.IO) {
            // The platform's list lacks the posts deleted since: the next page starts at the count.
            val offset = if (reset) 0 else db.feedDao().count(channelId)
            // Positions continue from what Room answers rather than from the offset, since a
            // skipped section leaves its position unused and positions can run ahead of the count.
            val position = if (reset) 0 else db.feedDao().nextPosition(channelId)
            // For example, with 25 sections known to the platform and 25 stored, offset 25 ends
            // the load here. With no total known yet, Int.MAX_VALUE lets the request go out.
            if (!reset && offset >= (feedSizes[channelId] ?: Int.MAX_VALUE)) return@withContext
            if (reset) _feedState.value = LoadState.Loading
            try {
                val page = apiCall { posts.loadComposedFeed(channelId, offset = offset, limit = PAGE_SIZE) }
                // page.count is the feed's total number of sections, not this page's size, and it
                // bounds later next-page loads.
                feedSizes[channelId] = page.count
                // Set before the page is stored: the list then takes the stored page as it comes,
                // with no Loading after it to empty the list again.
                _feedState.value = LoadState.Success(empty = page.count == 0)
                // Clearing and writing happen in one transaction, so the paging source sees either
                // the old feed or the new page, never an emptied feed in between.
                db.withTransaction {
                    if (reset) {
                        db.feedChatsCrossRefDao().clear(channelId)
                        db.feedHStoryPostCrossRefDao().clear(channelId)
                        db.feedDao().clear(channelId)
                    }
                    // Sections take consecutive positions: with position 20, the ten sections of a
                    // page go to positions 20 through 29.
                    page.data.forEachIndexed { i, section -> saveSection(channelId, position + i, section) }
                }
            } catch (e: Exception) {
                LOG.e(TAG, "feed of channel $channelId not loaded", e)
                // A failed reset still ends in Success, empty only when no sections remain stored,
                // so the list shows the earlier feed instead of loading forever. A failed next
                // page leaves the state as it was.
                if (reset) _feedState.value = LoadState.Success(empty = db.feedDao().count(channelId) == 0)
            }
        }
    }

    /**
     * Stores the section's posts, stories or chats before its feed row, which points at them by
     * post id or through cross refs. Each section type writes its own kind value.
     */
    private suspend fun saveSection(channelId: Long, position: Int, section: ComposedItemBean?) {
        when (section) {
            is ComposedItemBean.PostSection -> {
                // A post section whose bean is missing or of an unknown type is skipped, and its
                // position stays unused.
                val (post, reactions) = MapperUtil.Posts.map(section.data?.item) ?: return
                savePosts(listOf(post to reactions))
                db.feedDao().save(listOf(FeedEntity(section.id ?: "post-${post.id}", channelId, 0, position, post.id)))
            }
            is ComposedItemBean.HorizontalStorySection -> {
                // Story and chat sections without an id get one built from the channel and the
                // position, so two such sections in one feed never share an id.
                val id = section.id ?: "stories-$channelId-$position"
                val stories = section.data?.items.orEmpty().map {
                    // Only the status "published" marks a story as published. Any other or missing
                    // status stores it as unpublished.
                    StoryTable(it.id, it.channelId, it.title.orEmpty(), it.subtitle, it.image?.url,
                        it.includeInNewsFeed, it.status == "published")
                }
                db.storiesDao().save(stories)
                db.feedDao().save(listOf(FeedEntity(id, channelId, 1, position, null)))
                // The cross refs tie this feed row to its stories. A reset clears them together
                // with the feed rows.
                db.feedHStoryPostCrossRefDao().save(stories.map { FeedHStoryPostCrossRef(id, it.id) })
            }
            is ComposedItemBean.HorizontalChatsSection -> {
                val id = section.id ?: "chats-$channelId-$position"
                val chats = section.data?.items.orEmpty().map {
                    DbChat(it.id, it.channelId, it.name.orEmpty(), it.description, it.image, it.membersCount)
                }
                db.chatsDao().save(chats)
                db.feedDao().save(listOf(FeedEntity(id, channelId, 2, position, null)))
                db.feedChatsCrossRefDao().save(chats.map { FeedChatsCrossRef(id, it.id) })
            }
            null -> Unit
        }
    }

    /** Stores posts with their reactions. */
    suspend fun savePosts(items: List<Pair<PostTable, ReactionsTable>>) {
        db.itemsDao().save(items.map { it.first })
        db.reactionsDao().saveReactions(items.map { it.second })
    }

    /**
     * Shows the post in [language], fetching its translation the first time; when the translation
     * is showing, shows the original again.
     */
    suspend fun translate(post: PostTable, language: String) = withContext(Dispatchers.IO) {
        val dao = db.translationDao()
        // The key includes the post's version, so after the post is edited a new translation is
        // fetched rather than the old one shown.
        val stored = dao.find(post.id, post.version, language)
        if (stored != null) {
            // A stored translation only flips show, for example from true to false to bring back
            // the original, with no request.
            dao.save(stored.copy(show = !stored.show))
        } else {
            val bean = apiCall { content.translation(post.story.id, post.id, language) }
            // A freshly fetched translation is stored with show set to true, so the cards switch
            // to it at once.
            dao.save(TranslationEntity(post.id, post.version, language, fields(post, bean.fields), true))
        }
    }

    /**
     * Picks the Fields subclass by the stored post's content type. Pdf, Text and Thread posts
     * share Text, whose title falls back to the caption.
     */
    private fun fields(post: PostTable, f: ContentApi.TranslationBean.Fields): TranslationEntity.Fields =
        when (post.content) {
            is PostTableContent.Article -> TranslationEntity.Fields.Article(f.headline, f.title, f.abstract)
            is PostTableContent.RichTextPost -> TranslationEntity.Fields.RichText(f.headline, f.title, f.abstract)
            is PostTableContent.Gallery -> TranslationEntity.Fields.Gallery(f.headline, f.captions.orEmpty(), f.text, f.abstract)
            is PostTableContent.Social -> TranslationEntity.Fields.Social(f.headline, f.quote)
            is PostTableContent.Video -> TranslationEntity.Fields.Video(f.headline, f.caption, f.text, f.abstract)
            is PostTableContent.Audio -> TranslationEntity.Fields.Audio(f.headline, f.caption, f.text, f.abstract)
            is PostTableContent.Pdf,
            is PostTableContent.Text,
            is PostTableContent.Thread -> TranslationEntity.Fields.Text(f.headline, f.title ?: f.caption, f.text, f.abstract)
        }

    /** Sets the user's reaction to the post, or takes it back with null; stores the new counts. */
    suspend fun postReaction(storyId: Long, postId: Long, reaction: ReactionsTable.Reaction?) {
        val bean = apiCall {
            // A null reaction removes the user's reaction. Either call answers the post's new
            // reactions.
            if (reaction == null) content.removeReaction(storyId, postId)
            else content.react(storyId, postId, ContentApi.ReactionBody(reaction.key))
        }
        // The counts are the platform's answer, mapped as in MapperUtil, so the stored totals
        // follow the server rather than a local count.
        db.reactionsDao().saveReactions(listOf(MapperUtil.Posts.reactions(postId, bean)))
    }

    /** Likes the comment, or unlikes it when the user liked it; answers its likes and liked. */
    suspend fun postCommentReaction(storyId: Long, postId: Long, commentId: Long): Pair<Int, Boolean> {
        val post = db.itemsDao().getPost(postId)?.post
        // Whether the user liked the comment is read from the stored post. With no stored post or
        // comment, it counts as not liked, so a like is sent.
        val liked = post?.comments?.firstOrNull { it.id == commentId }?.liked == true
        val answer = apiCall {
            if (liked) content.unlikeComment(storyId, postId, commentId)
            else content.likeComment(storyId, postId, commentId)
        }
        if (post != null) {
            db.itemsDao().save(listOf(post.copy(comments = post.comments.map {
                if (it.id == commentId) it.copy(likes = answer.likes, liked = answer.liked) else it
            })))
        }
        return answer.likes to answer.liked
    }

    /** Deletes the post and takes it out of the feeds. */
    @Suppress("DEPRECATION")
    suspend fun deletePost(storyId: Long, postId: Long) {
        apiCall { posts.deletePost(storyId, postId) }
        db.withTransaction {
            // The feed rows and the post row go in one transaction, so observers never see a feed
            // row whose post is already gone.
            db.feedDao().deletePost(postId)
            db.itemsDao().delete(postId)
        }
    }

    /** Deletes the comment and takes it off the stored post. */
    suspend fun deleteComment(storyId: Long, postId: Long, commentId: Long) {
        apiCall { content.deleteComment(storyId, postId, commentId) }
        val post = db.itemsDao().getPost(postId)?.post ?: return
        // The count drops by one but not below zero: a count of 0 stays 0.
        db.itemsDao().save(listOf(post.copy(
            comments = post.comments.filter { it.id != commentId },
            commentsCount = (post.commentsCount - 1).coerceAtLeast(0),
        )))
    }

    // Post screens: one post, its reactions, its story's posts, its media's playback

    /** The stored post, or else the server's (then stored); null when neither has it. */
    suspend fun getPost(storyId: Long, postId: Long): PostEntity? =
        db.itemsDao().getPost(postId) ?: runCatching { getPostFromRemote(storyId, postId) }
            .onFailure { LOG.e(TAG, "post $postId not loaded", it) }.getOrNull()

    /** The server's copy of the post, stored with its reactions before it is answered. */
    suspend fun getPostFromRemote(storyId: Long, postId: Long): PostEntity? = withContext(Dispatchers.IO) {
        val item = MapperUtil.Posts.map(apiCall { content.post(storyId, postId) }) ?: return@withContext null
        savePosts(listOf(item))
        // The post is read back from Room, so the answer is the same PostEntity, with its
        // reactions, that the stored path of getPost gives.
        db.itemsDao().getPost(postId)
    }

    /**
     * A post a chat holds as an attachment: chats are outside this code base, so only a copy the
     * content database holds answers.
     */
    suspend fun getAttachment(chatId: Long, postId: Long): PostEntity? = db.itemsDao().getPost(postId)

    fun observeReactions(postId: Long): Flow<ReactionsTable?> = db.reactionsDao().observe(postId)

    /** The stored posts of the story. */
    fun observePosts(storyId: Long): Flow<List<PostEntity>> = db.itemsDao().observeByStory(storyId)

    fun observeMediaPlaybackInfo(ids: List<Long>): Flow<List<MediaPlaybackInfo>> =
        db.mediaPlaybackDao().observeByIds(ids)

    private companion object {
        const val TAG = "ContentRepository"
        const val PAGE_SIZE = 10
    }
}
