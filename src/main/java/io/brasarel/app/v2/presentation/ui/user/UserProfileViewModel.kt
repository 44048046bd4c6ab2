/*
 * Backs a profile screen for the user with id: it loads that user's posts into posts and, on
 * request, a composed feed into profileFeed. Any change to refresh, the active channel or one of
 * the three filter flows reloads the posts. Each loaded page is then merged with the shared
 * reactions, translations and comment counts. The date range and post type filters are read from
 * prefs when the view model is built and written back on every load. The remaining methods send
 * reactions, comment likes, deletions, translations, publish toggles and chat creation, and count
 * how complete the profile is.
 */
package io.brasarel.app.v2.presentation.ui.user

import android.app.Application
import androidx.core.content.edit
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.brasarel.app.LocaleUtil
import io.brasarel.app.R
import io.brasarel.app.configs.Config
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileState
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileViewModel
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.ProfileInfo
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
import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsReactionsFlow
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsTranslationsFlow
import io.brasarel.sdk.domain.usecases.posts.LoadUserPosts
import io.brasarel.sdk.v2.domain.DataResult
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.usecases.chat.CreateP2PChatUseCase
import io.brasarel.sdk.v2.domain.usecases.user.GetMeBlocking
import io.brasarel.sdk.v2.domain.usecases.users.GetUserByIdFlow
import java.sql.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserProfileViewModel(
    val id: Long,
    application: Application
) : BaseAndroidViewModel<Unit>(application), KoinComponent {
    protected val repo: ContentRepository by inject()

    private val getUserById: GetUserByIdFlow by inject()

    internal val getMe: GetMeBlocking by inject()

    private val createP2pChat: CreateP2PChatUseCase by inject()

    private val prefs: PrefsManager by inject()

    private val loadUserPosts: LoadUserPosts by inject()

    private val deleteComments: DeleteComment by inject()

    private val getAllReactions: GetAllPostsReactionsFlow by inject()
    private val getAllTranslations: GetAllPostsTranslationsFlow by inject()
    private val getCommentsCountFlow: GetCommentsCountFlow by inject()
    private val deletePost: DeletePostUseCase by inject()

    private val postsApi: PostsApi by inject()

    /**
     * Null until userMapper sets it from an emitted user.
     */
    val profile = MutableStateFlow<ProfileInfo?>(null)

    /**
     * Changes only through loadProfileFeed, deleteProfileFeedPost and publish, never through the
     * filter pipeline in init.
     */
    val profileFeed = MutableStateFlow(
        ProfileState.ProfileFeed()
    )

    /**
     * Shared eagerly with a replay of one, so refreshProfileFeed's first() gets the latest user
     * without a new request and missingFields reuses the same upstream.
     */
    val user = getUserById(id, true).userMapper().shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * These three filters feed the combine in init, so setting any of them reloads the posts from
     * the start.
     */
    val publishStatusFilter = MutableStateFlow(PostPublishStatus.Published)

    val dateRangeFilter = MutableStateFlow(getDefaultDateRange())

    val postTypesFilter = MutableStateFlow(getDefaultPostTypes())

    /**
     * Starts as Loading, so the screen shows a loading state before the first page arrives.
     */
    val postLoadStatus = MutableStateFlow<ProfileViewModel.PostLoadStatus>(ProfileViewModel.PostLoadStatus.Loading)

    /**
     * Only a trigger: the combine ignores its value. Writing a new timestamp makes it emit,
     * because a StateFlow emits only values unequal to the current one.
     */
    val refresh = MutableStateFlow(Date(System.currentTimeMillis()))

    /**
     * Cleared at the start of each reload and filled again once the merged result succeeds.
     */
    val posts = MutableStateFlow<List<FeedSectionDto>>(emptyList())

    /**
     * Nulls and repeats are dropped, so only a real channel switch triggers a reload.
     */
    val channel = repo.observeActiveChannel().filterNotNull().distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)


    /**
     * Reactions and translations are shared eagerly with a replay of one, so a late collector in
     * init gets the latest value at once.
     */
    val reactions = getAllReactions().reactionsMapper().shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val translations = getAllTranslations().translationsMapper().shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * asLiveData collects only while the LiveData has active observers.
     */
    val missingFields = user.userFieldsMapper().missingFieldsMapper().asLiveData()

    /**
     * Keyed by comment id and holds the pair returned by postCommentReaction. It is cleared on
     * each reload, so entries last only for the current page.
     */
    private val commentLikes = mutableMapOf<Long, Pair<Int, Boolean>>()

    /**
     * The init block runs after every property above, so channel, reactions and translations are
     * already set when they are combined here.
     */
    init {
        // Every event of any type sets a fresh timestamp, which reloads the posts.
        Brasarel.events.subscribe<Any>(viewModelScope) {
            refresh.value = Date(System.currentTimeMillis())
        }

        // Combine waits until every source has emitted once, so posts stay empty until reactions,
        // translations and comment counts have each arrived. A later emission from one of those
        // three re-runs only the outer mappers over the last loaded result and does not call
        // loadUserPosts again.
        combine(
            combine(
                combine(
                    combine(
                        refresh,
                        channel,
                        publishStatusFilter,
                        dateRangeFilter,
                        postTypesFilter
                    ) { _, channel, publishStatus, dateRange, postTypes ->
                        saveDefaultDateRange(dateRange)
                        // Saving here writes the current filters back on every load, including the
                        // first load, whose values came from prefs.
                        saveDefaultPostTypes(postTypes)
                        postLoadStatus.value = ProfileViewModel.PostLoadStatus.Loading
                        posts.value = emptyList()
                        // Likes from the last page would not match the new one.
                        commentLikes.clear()
                        // An empty post type selection is widened to every PostType, so "none
                        // chosen" loads all types. apply returns the result itself, and that
                        // becomes this combine's value.
                        loadUserPosts(
                            channel.id,
                            id,
                            0,
                            15,
                            publishStatus,
                            postTypes.ifEmpty { PostType.values().toList() },
                            dateRange.from to dateRange.to
                        ).apply {
                            onSuccess {
                                // The flag reports an empty page, so the screen can tell "no
                                // posts" apart from a page with posts.
                                postLoadStatus.value = ProfileViewModel.PostLoadStatus.Loaded(it.isEmpty())
                            }

                            // Failure is handled apart from onSuccess, so the status and the toast
                            // are set here, before the result goes on to the mappers.
                            if (isFailure) {
                                postLoadStatus.value = ProfileViewModel.PostLoadStatus.Failed
                                showToast(R.string.error_failed_to_load_user_posts)
                            }
                        }
                    }, reactions
                ) { result, postReactions ->
                    result to postReactions
                }, translations
            ) { (result, postReactions), postTranslations ->
                Triple(result, postReactions, postTranslations)
            }, getCommentsCountFlow()
        ) { (result, postReactions, postTranslations), commentsCount ->
            result.resultMapper(postReactions, postTranslations, commentsCount)
        }.resultStateMapper().onEach { result ->
            result
                .onSuccess {
                    // Only a successful merged result replaces posts. Failures go on to
                    // postsErrorHandler.
                    posts.value = it
                }
        }
            .onEach(postsErrorHandler())
            .launchIn(viewModelScope)
    }

    private fun getDefaultDateRange(): DateRange {
        // When nothing is saved, findByValue receives null.
        return DateRange.findByValue(prefs.prefs.getString(ProfileViewModel.KEY_PROFILE_FILTER_DATE_RANGE, null))
    }

    private fun getDefaultPostTypes(): List<PostType> {
        // The default is non-null, so the result is only null if a null set was stored. Saved raw
        // values that match no PostType are dropped.
        return prefs.prefs.getStringSet(ProfileViewModel.KEY_PROFILE_FILTER_POST_TYPES, emptySet())!!
            .mapNotNull { postTypeValue ->
                PostType.values().find { it.rawValue == postTypeValue }
            }
    }

    /**
     * Loads the whole profile feed in one request and sets stop = true. Chat and story sections
     * are dropped, as are post sections with no item or ones MapperUtil cannot map. A failed
     * request shows a toast.
     */
    private fun loadProfileFeed(userId: Long) = viewModelScope.launch {
        // This returns null when MapperUtil cannot map the bean. The three remaining PostEntity
        // slots are left null.
        fun mapper(bean: PostBean): PostEntity? {
            val (post, reactions) = MapperUtil.Posts.map(bean) ?: return null
            return PostEntity(post, reactions, null, null, null)
        }

        // Only post sections are shown in the profile feed
        fun profileFeedMapper(bean: ComposedItemBean): PostEntity? = when (bean) {
            is ComposedItemBean.HorizontalChatsSection,
            is ComposedItemBean.HorizontalStorySection -> null
            is ComposedItemBean.PostSection -> bean.data?.item?.let { mapper(it) }
        }

        val result = try {
            // Null sections are dropped first, then each section that maps to null.
            postsApi.loadUserProfileFeed(userId = userId).data.filterNotNull().mapNotNull {
                profileFeedMapper(it)
            }
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation of viewModelScope stop the coroutine instead of showing
            // an error toast.
            throw e
        } catch (e: Exception) {
            // A failed load keeps the feed as it was and tells the user.
            showToast(R.string.error_unknown_error)
            return@launch
        }

        // The whole state is replaced, not copied, and loading is cleared.
        profileFeed.value = ProfileState.ProfileFeed(result, loading = false)
    }

    private fun saveDefaultDateRange(dateRange: DateRange) {
        // The core-ktx edit block applies by default, so the write is asynchronous and does not
        // block the combine.
        prefs.prefs.edit {
            putString(ProfileViewModel.KEY_PROFILE_FILTER_DATE_RANGE, dateRange.value)
        }
    }

    private fun saveDefaultPostTypes(postTypes: List<PostType>) {
        prefs.prefs.edit {
            // Stored as a set, so order and duplicates are not kept; getDefaultPostTypes reads
            // them back in set order.
            putStringSet(ProfileViewModel.KEY_PROFILE_FILTER_POST_TYPES, postTypes.map { it.rawValue }.toSet())
        }
    }

    /**
     * The chat is created in Brasarel.activeChannel, read at call time, not in the channel flow.
     * The Long from the use case is returned on the caller's side after the IO switch.
     */
    suspend fun createP2PChat(): Long = withContext(Dispatchers.IO) {
        return@withContext createP2pChat(
            Brasarel.activeChannel,
            id
        )
    }

    /**
     * Each flag counts only if its field is filled and, except for the avatar, editable in Config.
     * Location counts once if any of its four parts is non-blank. For example, an avatar, a bio
     * with Bio editable and an Instagram link with Instagram not editable give 2. The result never
     * exceeds getUserFieldsCount.
     */
    fun getCompletedFields(user: UserEntity) = listOf(
        !user.avatar.isNullOrEmpty(),

        !user.links?.facebook.isNullOrBlank() && Config.Profile.Facebook.editable
        ,
        !user.links?.instagram.isNullOrBlank() && Config.Profile.Instagram.editable
        ,
        !user.links?.youtube.isNullOrBlank() && Config.Profile.Youtube.editable
        ,
        !user.links?.tiktok.isNullOrBlank() && Config.Profile.Tiktok.editable
        ,
        !user.links?.twitter.isNullOrBlank() && Config.Profile.Twitter.editable
        ,
        !user.links?.snapchat.isNullOrBlank() && Config.Profile.Snapchat.editable
        ,
        !user.links?.linkedin.isNullOrBlank() && Config.Profile.LinkedIn.editable
        ,

        !user.phone.isNullOrBlank() && Config.Profile.Phone.editable,

        !user.bio.isNullOrBlank() && Config.Profile.Bio.editable
        ,
        !user.position.isNullOrBlank() && Config.Profile.Position.editable
        ,
        !user.department.isNullOrBlank() && Config.Profile.Department.editable,
        listOf(
            user.location?.city,
            user.location?.country,
            user.location?.state,
            user.location?.text
        ).any { !it.isNullOrBlank() } && Config.Profile.Location.editable

    ).count { it }


    // Editable fields plus one for the avatar
    fun getUserFieldsCount() =
        listOf(
            Config.Profile.Facebook.editable,
            Config.Profile.Instagram.editable,
            Config.Profile.Youtube.editable,
            Config.Profile.Tiktok.editable,
            Config.Profile.Twitter.editable,
            Config.Profile.Snapchat.editable,
            Config.Profile.LinkedIn.editable,
            Config.Profile.Phone.editable,
            Config.Profile.Bio.editable,
            Config.Profile.Position.editable,
            Config.Profile.Department.editable,
            Config.Profile.Location.editable
        ).count { it } + 1

    /**
     * Failures are only logged. Nothing on screen changes here, and posts update only if the
     * reactions flow emits.
     */
    fun postReaction(
        storyId: Long,
        postId: Long,
        reaction: ReactionsTable.Reaction
    ) = viewModelScope.launch {
        runCatching {
            repo.postReaction(
                storyId,
                postId,
                reaction
            )
        }.onFailure {
            LOG.e("FeedViewModel", "", it)
        }
    }

    fun deleteComment(
        storyId: Long,
        postId: Long,
        id: Long,
    ) {
        viewModelScope.launch {
            // The id passed here is the comment parameter, which shadows the profile's id. The
            // last argument is passed as given.
            deleteComments(storyId, postId, id, 0)
        }
    }

    fun likeComment(
        storyId: Long,
        postId: Long,
        commentId: Long
    ) =
        viewModelScope.launch {
            runCatching {
                repo.postCommentReaction(
                    storyId,
                    postId,
                    commentId,
                )
            }.onSuccess {
                // The pair returned for the comment is kept until the next reload clears the map.
                commentLikes[commentId] = it
            }.onFailure {
                LOG.e("FeedViewModel", "", it)
            }
        }

    fun deleteProfileFeedPost(entity: PostEntity) = viewModelScope.launch {
        // If deletePost throws, the coroutine ends before the local list is touched. Entries are
        // removed by post id, so every copy of that post goes, whatever its other fields hold.
        deletePost(entity.post.story.id, entity.post.id)
        profileFeed.value.let { state ->
            profileFeed.value =
                state.copy(data = state.data.filterNot { it.post.id == entity.post.id })
        }
    }

    fun translate(post: PostTable) = viewModelScope.launch {
        runCatching {
            // The target language is read from LocaleUtil on each call.
            repo.translate(post, LocaleUtil.getLanguage())
        }.onFailure {
            LOG.e("FeedViewModel", "", it)
        }
    }

    fun refreshProfileFeed() = viewModelScope.launch {
        // The call waits for the user's first emission, which replay makes immediate once the user
        // has loaded. With no user id it returns without loading.
        loadProfileFeed((user.first().data?.first?.id ?: return@launch))
    }

    fun publish(entity: PostEntity, publish: Boolean) = viewModelScope.launch {
        // Going through a set drops exact duplicate entries before the index is taken.
        val posts = profileFeed.value.data.toSet().toMutableList()
        // The index is found by post id before the list changes, so both the optimistic swap and
        // the revert land in the same slot.
        val pos = posts.indexOfFirst { it.post.id == entity.post.id }
        try {
            // Show the new state right away; it is reverted if the request fails
            posts.remove(entity)
            posts.add(
                pos,
                entity.copy(
                    post = entity.post.copy(
                        published = publish
                    )
                )
            )

            // The flipped state is shown before the network call.
            profileFeed.value =
                ProfileState.ProfileFeed(data = posts, loading = false)

            // Only gallery and video posts have a publish request here. For galleries, pages whose
            // image has no id are left out of imageIds.
            when (val content = entity.post.content) {
                is PostTableContent.Gallery -> postsApi.publishGallery(
                    entity.post.story.id,
                    entity.post.id,
                    imageIds = content.gallery.mapNotNull { page -> page.image.id },
                    published = publish
                )
                is PostTableContent.Video -> postsApi.publishVideo(
                    entity.post.story.id,
                    entity.post.id,
                    videoId = content.video?.id ?: return@launch,
                    published = publish
                )
                else -> {

                }
            }
        } catch (t: Exception) {
            // The revert writes the opposite of the requested flag. For example, a failed
            // publish(entity, true) leaves the slot at published = false.
            showToast(R.string.error_unknown_error)
            posts.removeAt(pos)
            posts.add(
                pos,
                entity.copy(
                    post = entity.post.copy(
                        published = !publish
                    )
                )
            )
            profileFeed.value =
                ProfileState.ProfileFeed(data = posts, loading = false)
        }
    }

    /** The user with whether it is the signed-in one; sets [profile] on the way. */
    private fun Flow<DataResult<UserEntity>>.userMapper() = UserProfileViewModelMapFlow(this, this@UserProfileViewModel)

    /** Whether to hint at the profile's missing fields, and which. */
    private fun Flow<Pair<UserEntity?, Boolean>>.missingFieldsMapper(): Flow<Pair<Boolean, String?>> = flow {
        // Each upstream pair is handed to the collector, together with the application and this
        // view model, and the collector emits through this flow builder.
        this@missingFieldsMapper.collect(UserProfileViewModelInfoCollector(this, getApplication(), this@UserProfileViewModel))
    }
}
