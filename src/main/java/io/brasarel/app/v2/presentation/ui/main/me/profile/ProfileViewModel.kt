/*
 * Backs the current user's profile screen. The signed-in user and registration status are combined
 * into profile models, and a filtered post list is kept in posts. Whenever the refresh stamp,
 * active channel, publish status, date range or post types change, the filters are saved, the
 * user's posts are reloaded, and reactions, translations and comment counts are merged in before
 * the result is mapped into feed sections. A separate profile feed in profileFeed is loaded on
 * demand from the posts API, and the publish and delete actions edit that state locally.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import android.app.Application
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import io.brasarel.app.LocaleUtil
import io.brasarel.app.R
import io.brasarel.app.v2.entities.toUser
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.ProfileInfo
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.UserInfo
import io.brasarel.app.v2.presentation.ui.main.me.profile.utils.missingFields
import io.brasarel.base.arch.BaseAndroidViewModel
import io.brasarel.base.prefs.PrefsManager
import io.brasarel.core.domain.enums.PostPublishStatus
import io.brasarel.core.domain.enums.PostType
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.LOG
import io.brasarel.sdk.data.api.beans.posts.common.PostBean
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.beans.ComposedItemBean
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.repo.ContentRepository
import io.brasarel.sdk.data.repo.MapperUtil
import io.brasarel.sdk.data.usecases.comments.DeleteComment
import io.brasarel.sdk.data.usecases.comments.GetCommentsCountFlow
import io.brasarel.sdk.domain.entity.CurrentUser
import io.brasarel.sdk.domain.usecases.GetCurrentUser
import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsReactionsFlow
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsTranslationsFlow
import io.brasarel.sdk.domain.usecases.posts.LoadUserPosts
import io.brasarel.sdk.v2.domain.usecases.user.GetMeBlocking
import io.brasarel.sdk.v2.domain.usecases.user.GetMeFlow
import io.brasarel.sdk.v2.domain.usecases.user.IsUserRegisteredFlow
import java.sql.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Dependencies come from Koin through lazy inject delegates, so each is resolved on first use.
 */
class ProfileViewModel(application: Application): BaseAndroidViewModel<ProfileEvent>(application),
    KoinComponent {

    /**
     * Several field initializers below call these use cases during construction, so the Koin graph
     * must be ready before this view model is created.
     */
    private val getMeFlow: GetMeFlow by inject()
    private val getMeBlocking: GetMeBlocking by inject()
    private val isUserRegistered: IsUserRegisteredFlow by inject()
    private val loadUserPosts: LoadUserPosts by inject()
    private val prefs: PrefsManager by inject()
    private val getCurrentUserUseCase: GetCurrentUser by inject()
    private val getAllPostsReactionsFlow: GetAllPostsReactionsFlow by inject()
    private val getAllPostsTranslationsFlow: GetAllPostsTranslationsFlow by inject()
    private val commentsCountFlow: GetCommentsCountFlow by inject()
    private val postsApi: PostsApi by inject()
    private val deletePostUseCase: DeletePostUseCase by inject()
    protected val repo: ContentRepository by inject()
    private val deleteCommentUseCase: DeleteComment by inject()

    /**
     * Tracks the filtered post load; Loaded.empty is true when the load returned no items.
     */
    sealed class PostLoadStatus {
        object Loading: PostLoadStatus()
        data class Loaded(val empty: Boolean): PostLoadStatus()
        object Failed: PostLoadStatus()
    }

    /**
     * Separate from posts: only loadProfileFeed, publish and deleteProfileFeedPost write this
     * state.
     */
    val profileFeed = MutableStateFlow(ProfileState.ProfileFeed())

    /**
     * Written as a side effect of the user combine below, and null whenever no user entity is
     * present.
     */
    val profile = MutableStateFlow<ProfileInfo?>(null)

    /**
     * Emits when either the user entity or the registration flag changes; it is shared eagerly
     * with replay 1, so refreshProfileFeed's first() gets the cached value once one exists.
     */
    val user = getMeFlow(true).combine(
        isUserRegistered()
    ) { userEntity, isUserInfoAvailable ->
        // update ui model
        profile.value = userEntity?.let {
            // ProfileInfo keeps the raw entity and is always marked as the viewer's own profile.
            ProfileInfo(
                user = it,
                isRegistered = isUserInfoAvailable,
                missingFields = userEntity.toUser().missingFields(application),
                isMe = true,
            )
        }
        // UserInfo holds the mapped user; missingFields needs the application for resources.
        userEntity?.let {
            UserInfo(
                user = it.toUser(), isRegistered = isUserInfoAvailable,
                missingFields = it.toUser().missingFields(application)
            )
        }
    }.shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)


    /**
     * Published posts are shown by default.
     */
    val publishStatusFilter = MutableStateFlow(PostPublishStatus.Published)

    /**
     * Restored from preferences and saved back on every reload.
     */
    val dateRangeFilter = MutableStateFlow(getDefaultDateRange())

    /**
     * An empty list here means all post types (see the load call).
     */
    val postTypesFilter = MutableStateFlow(getDefaultPostTypes())

    /**
     * Each new Date forces the load pipeline to rerun. MutableStateFlow drops equal values, so two
     * refreshes in the same millisecond collapse into one.
     */
    val refresh = MutableStateFlow(Date(System.currentTimeMillis()))

    /**
     * Holds the mapped feed sections; it is cleared at the start of each reload.
     */
    val posts = MutableStateFlow(emptyList<FeedSectionDto>())

    val postLoadStatus = MutableStateFlow<PostLoadStatus>(PostLoadStatus.Loading)

    // reactions keyed by post id
    val reactions = getAllPostsReactionsFlow().map { list -> list.associateBy { it.postId } }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    // translations keyed by post id
    val translations = getAllPostsTranslationsFlow().map { list -> list.associateBy { it.id } }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Replay is 1, so a collector that subscribes late still gets the current channel. The same
     * applies to channelId.
     */
    val channel  = repo.observeActiveChannel()
        .filterNotNull()
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
    /**
     * Same source as channel but reduced to its id; null ids are dropped.
     */
    val channelId = repo.observeActiveChannel().map { it?.id }
        .filterNotNull()
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Filled once by the coroutine in init and null until it returns.
     */
    val currentUser = MutableStateFlow<CurrentUser?>(null)

    init {
        Log.d("ProfileViewModel", "null() called")

        // Loads the current user off the constructor so init does not block.
        viewModelScope.launch {
            currentUser.value = getCurrentUserUseCase()
        }

        // Any event on the Brasarel bus bumps refresh, which reloads the filtered posts.
        Brasarel.events.subscribe<Any>(viewModelScope) {
            refresh.value = Date(System.currentTimeMillis())
        }

        // Created once and fed into the last combine stage of the pipeline.
        val commentsCountFlow = this.commentsCountFlow()

        // Nothing runs until all five sources have emitted. Because channel emits only non-null,
        // distinct values, no load starts before an active channel exists.
        combine(
            refresh,
            channel,
            publishStatusFilter,
            dateRangeFilter,
            postTypesFilter,
        ) { date, channel, publishStatus, dateRange, postTypes ->
            saveDefaultDateRange(dateRange)
            saveDefaultPostTypes(postTypes)

            // Set before each load so the UI can show progress while filters change.
            postLoadStatus.value = PostLoadStatus.Loading

            // Falls back to -1 when no user is available.
            val userId = getMeBlocking()?.id ?: -1L
            posts.value = emptyList()
            // An empty type filter is widened to every PostType value, and the date range is
            // passed as a from-to pair. The chained onSuccess and onFailure return the same
            // Result, which becomes this stage's output.
            loadUserPosts(channel.id, userId, 0, 15, publishStatus, postTypes.ifEmpty { PostType.values().toList() }, dateRange.from to dateRange.to)
                .onSuccess {
                    // Example: a load that returns no items gives Loaded(empty = true).
                    postLoadStatus.value = PostLoadStatus.Loaded(it.isEmpty())
                }
                .onFailure {
                    // The failed Result still flows downstream, but posts stays empty because only
                    // successes are written to it.
                    postLoadStatus.value = PostLoadStatus.Failed
                    showToast(
                        R.string.error_failed_to_load_user_posts
                    )
                }
        }.combine(
            reactions,
        ) { posts, reactions ->
            posts.reactionsTransform(reactions)
        }.combine(
            translations,
        ) { posts, translations ->
            return@combine posts.translationsTransform(translations)
        }.combine(
            commentsCountFlow
        ) { posts, commentsCount ->
            posts.countsTransform(commentsCount)
        }.map { result -> result.mapFeedSections() }.onEach {
            // Only successful results replace posts; failures leave the list cleared.
            it.onSuccess { data ->
                posts.value = data
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Passes null when no range was saved, and DateRange.findByValue decides what that maps to.
     */
    private fun getDefaultDateRange(): DateRange {
        val range = prefs.prefs.getString(KEY_PROFILE_FILTER_DATE_RANGE, null)
        return DateRange.findByValue(range)
    }

    private fun getDefaultPostTypes(): List<PostType> {
        // The default empty set yields an empty list, meaning all types. Stored values that match
        // no PostType are dropped.
        val types = prefs.prefs.getStringSet(KEY_PROFILE_FILTER_POST_TYPES, emptySet())!!
        return types.mapNotNull { rawValue ->
            return@mapNotNull PostType.values().find { it.rawValue == rawValue }
        }
    }

    /**
     * The core-ktx edit block applies asynchronously by default.
     */
    private fun saveDefaultDateRange(range: DateRange) {
        prefs.prefs.edit {
            putString(KEY_PROFILE_FILTER_DATE_RANGE, range.value)
        }
    }

    /**
     * Saved as a set, so the order of the selected types is not kept.
     */
    private fun saveDefaultPostTypes(types: List<PostType>) {
        prefs.prefs.edit {
            putStringSet(KEY_PROFILE_FILTER_POST_TYPES, types.map { it.rawValue }.toSet())
        }
    }

    /**
     * Runs in viewModelScope, and the outcome is not observed here.
     */
    fun deleteComment(storyId: Long, postId: Long, id: Long) {
        viewModelScope.launch {
            deleteCommentUseCase(storyId, postId, id, 0)
        }
    }

    /**
     * Does nothing if no user or user id is available.
     */
    fun refreshProfileFeed() = viewModelScope.launch {
        user.first()?.user?.id?.let { loadProfileFeed(it) }
    }

    /**
     * A failure ends the loading state, keeps the feed's posts and shows a toast.
     */
    private fun loadProfileFeed(userId: Long) = viewModelScope.launch {
        // runCatching also catches cancellation, so the handler below rethrows
        // CancellationException rather than reporting it as a load error.
        runCatching {
            postsApi.loadUserProfileFeed(userId)
        }.map { response ->
            response.data.filterNotNull().mapNotNull { it.mapProfileFeedItem() }
        }.onSuccess {
            // A successful load replaces the whole feed.
            profileFeed.value = ProfileState.ProfileFeed(data = it, loading = false)
        }.onFailure {
            if (it is CancellationException) throw it
            profileFeed.value = profileFeed.value.copy(loading = false)
            showToast(R.string.error_unknown_error)
        }
    }

    /**
     * Only PostSection produces a post; horizontal chat and story sections map to null and are
     * filtered out.
     */
    private fun ComposedItemBean.mapProfileFeedItem(): PostEntity? {
        return when(this) {
            is ComposedItemBean.HorizontalChatsSection, is ComposedItemBean.HorizontalStorySection -> {
                null
            }
            is ComposedItemBean.PostSection -> {
                data?.item?.mapPost()
            }
        }
    }

    /**
     * MapperUtil returns a post with its reactions, or null; the other PostEntity fields are left
     * null.
     */
    private fun PostBean.mapPost(): PostEntity? {
        return MapperUtil.Posts.map(this)?.let { (post, reactions) ->
            PostEntity(post, reactions, null, null, null)
        }
    }

    /**
     * Translates into the device language from LocaleUtil; failures are only logged.
     */
    fun translate(post: PostTable) = viewModelScope.launch {
        runCatching {
            repo.translate(post, LocaleUtil.getLanguage())
        }.onFailure {
            LOG.e("FeedViewModel", "", it)
        }
    }

    /**
     * Failures are logged and do not reach the UI.
     */
    fun likeComment(storyId: Long, postId: Long, commentId: Long) = viewModelScope.launch {
        runCatching {
            repo.postCommentReaction(storyId, postId, commentId)
        }.onFailure {
            LOG.e("FeedViewModel", "", it)
        }
    }

    companion object {
        /**
         * Preference keys shared by the load and save helpers for the filters.
         */
        const val KEY_PROFILE_FILTER_DATE_RANGE = "profile.filter.date_range"
        const val KEY_PROFILE_FILTER_POST_TYPES = "profile.filter.post_types"

    }

    /**
     * Failures are logged and do not reach the UI.
     */
    fun postReaction(storyId: Long, postId: Long, reaction: ReactionsTable.Reaction) = viewModelScope.launch {
        runCatching {
            repo.postReaction(storyId, postId, reaction)
        }.onFailure {
            LOG.e("FeedViewModel", "", it)
        }
    }

    /**
     * The local removal runs only after the delete use case returns, so a thrown error leaves the
     * feed unchanged.
     */
    fun deleteProfileFeedPost(entity: PostEntity) = viewModelScope.launch {
        deletePostUseCase(entity.post.story.id, entity.post.id)

        with(profileFeed.value) {
            // Matches by post id, so every entry with that id is removed.
            profileFeed.value = copy(data = data.filter { it.post.id != entity.post.id  })
        }
    }

    fun publish(entity: PostEntity, publish: Boolean) = viewModelScope.launch {
        // A working copy of the feed; toSet drops entries that are equal as data classes.
        val oldPosts = profileFeed.value.data.toSet().toMutableList()
        // The entity is located by post id so its replacement keeps the same position.
        val oldIndex = oldPosts.indexOfFirst { it.post.id == entity.post.id }
        try {
            // The UI updates before any server call. For example, with [A, B, C] and B published =
            // true, the feed shows [A, B', C] right away.
            oldPosts.remove(entity)
            oldPosts.add(oldIndex, entity.copy(post = entity.post.copy(published = publish)))
            profileFeed.value = ProfileState.ProfileFeed(data = oldPosts, loading = false)

            // Only video and gallery content call the API. For the listed types the change exists
            // only in local state.
            when(val content = entity.post.content) {
                is PostTableContent.Pdf, is PostTableContent.Text ,
                is PostTableContent.Audio, is PostTableContent.RichTextPost,
                is PostTableContent.Social, is PostTableContent.Thread,
                is PostTableContent.Article ->  return@launch
                is PostTableContent.Video ->{
                    // Returns early, after the local update, if there is no video or video id.
                    val video = content.video ?: return@launch
                    postsApi.publishVideo(storyId = entity.post.story.id, itemId = entity.post.id, videoId = video.id ?: return@launch, published = publish)
                }
                is PostTableContent.Gallery -> {
                    // Gallery images without an id are skipped.
                    postsApi.publishGallery(storyId = entity.post.story.id, itemId = entity.post.id, imageIds = content.gallery.mapNotNull { it.image.id }, published = publish)
                }
                else -> Unit
            }

        } catch (e: Exception) {
            // On an exception a toast is shown and the entry at oldIndex is replaced with the
            // entity's published flag set to the opposite of the requested value.
            showToast(
                R.string.error_unknown_error
            )
            oldPosts.removeAt(oldIndex)
            oldPosts.add(oldIndex, entity.copy(post = entity.post.copy(published = !publish)))
            profileFeed.value = ProfileState.ProfileFeed(data = oldPosts, loading = false)
        }
    }
}
