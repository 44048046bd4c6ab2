/*
 * Backs a rich-text post detail screen. It loads one story post's rich text, fills embedded post
 * references with live playback info and file blocks with download status, and exposes the result
 * as a state flow. Use-case responses pass through handleEmbeddedPosts, where transformLatest
 * drops the old playback subscription when a new response arrives. They are then combined with the
 * per-file download map that downloadFile updates. Separately, the post, its reactions and its
 * comment data come from repo flows, and the init block marks the post read.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.brasarel.app.ui.BaseContentViewModel
import io.brasarel.app.utils.DownloadUtils
import io.brasarel.app.v2.ui.views.ReactionEmoji
import io.brasarel.base.arch.BaseUIEvent
import io.brasarel.base.arch.Event
import io.brasarel.base.utils.onFirst
import io.brasarel.sdk.DataResponse
import io.brasarel.sdk.DataResponse.Failure
import io.brasarel.sdk.DataResponse.Loading
import io.brasarel.sdk.DataResponse.Success
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.entity.DownloadStatus
import io.brasarel.sdk.domain.entity.RichText
import io.brasarel.sdk.domain.usecases.posts.GetRichTextUseCase
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RichTextDetailViewModel(
    val storyId: Long,
    val chatId: Long,
    val postId: Long
) :
    BaseContentViewModel(),
    KoinComponent {
    private val context: Context by inject()
    private val setPostRead: SetPostReadUseCase by inject()
    private val getRichTextUseCase: GetRichTextUseCase by inject()

    private val _events = MutableLiveData<Event<BaseUIEvent>>()
    val events: LiveData<Event<BaseUIEvent>> = _events

    // Track download status for each file by its ID
    private val fileDownloadStates = MutableStateFlow<Map<String, DownloadStatus>>(emptyMap())

    /**
     * Starts on its first collector and then stays active for the life of viewModelScope, showing
     * Loading until the use case emits. Any change to fileDownloadStates re-emits the latest
     * response with refreshed file statuses.
     */
    val content: StateFlow<DataResponse<RichText, GetRichTextUseCaseImpl.Errors>> = getRichTextUseCase(storyId, postId)
        .transformLatest { response ->
            emitAll(handleEmbeddedPosts(response))
        }
        .let { handleFiles(it) }
        .stateIn(
            viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = Loading()
        )

    /**
     * Failure and Loading pass through as one-item flows. A Success becomes a flow that re-emits
     * the text each time the playback rows for its embedded posts change.
     */
    private fun handleEmbeddedPosts(
        response: DataResponse<RichText, GetRichTextUseCaseImpl.Errors>
    ): Flow<DataResponse<RichText, GetRichTextUseCaseImpl.Errors>> = when (response) {
        is Failure -> flowOf(response)
        is Loading -> flowOf(response)
        is Success -> {
            val data = response.data
            // Post references without an embedded post or id are skipped, so only real post ids
            // are observed.
            val posts = data.blocks.filterIsInstance<RichText.Block.PostRef>().map { it.post?.post?.id }.mapNotNull { it }
            val mediaFlow = repo.db.mediaPlaybackDao().observeByIds(posts)

            EmbeddedPostsFlow(mediaFlow, data, response)
        }
    }

    /**
     * combine needs both flows to have emitted. fileDownloadStates starts as an empty map, so the
     * content flow alone decides the first emission.
     */
    private fun handleFiles(flow: Flow<DataResponse<RichText, GetRichTextUseCaseImpl.Errors>>) = combine(
        flow,
        fileDownloadStates
    ) { response, downloadStates ->
        when (response) {
            is Failure -> response
            is Loading -> response
            is Success -> response.copy(
                data = response.data.copy(
                    blocks = updateFileStatuses(
                        response.data.blocks,
                        downloadStates
                    )
                )
            )
        }
    }

    /**
     * A state recorded by downloadFile wins over the disk check. Otherwise the URL's last path
     * segment decides, so "a/b/report.pdf" checks "report.pdf": Downloaded if present, else
     * Unknown. Blocks with no name, or no usable segment, keep their old status.
     */
    private fun updateFileStatuses(
        blocks: List<RichText.Block>,
        downloadStates: Map<String, DownloadStatus>
    ): List<RichText.Block> {
        return blocks.map { block ->
            when (block) {
                is RichText.Block.File -> {
                    if (block.item.name != null) {
                        val filename = block.item.url?.let { Uri.parse(it) }?.lastPathSegment
                        if (filename != null) {
                            block.copy(
                                status = downloadStates[block.id]
                                    ?: if (DownloadUtils.isDownloaded(context, filename)) {
                                        DownloadStatus.Downloaded(DownloadUtils.getDownloaded(context, filename))
                                    } else {
                                        DownloadStatus.Unknown
                                    }
                            )
                        } else {
                            block
                        }
                    } else {
                        block
                    }
                }

                else -> block
            }
        }
    }

    /**
     * Records Downloading before the download starts. A returned file becomes Downloaded and
     * triggers an OpenFile event; a null result marks Failed. Each += assigns a new map, so the
     * StateFlow emits and handleFiles runs again.
     */
    fun downloadFile(id: String, mimetype: String, url: String): Job = viewModelScope.launch {
        fileDownloadStates.value += id to DownloadStatus.Downloading

        val file = DownloadUtils.downloadFileToCache(context, url)
        if (file != null) {
            fileDownloadStates.value += id to DownloadStatus.Downloaded(file)

            // LiveData.setValue needs the main thread; viewModelScope dispatches on Main, so this
            // runs there.
            _events.value =
                Event(BaseUIEvent.Event(Events.OpenFile(file, mimetype)))
        } else {
            fileDownloadStates.value += id to DownloadStatus.Failed
        }
    }

    suspend fun getPost(storyId: Long, postId: Long): PostEntity? =
        repo.getPostFromRemote(storyId, postId)

    /**
     * Must stay declared above reactions, _postComments and the init block, which read it during
     * construction. When storyId is -1 the null is filtered out, so nothing is ever shared.
     * Eagerly with replay 1 loads the post once and replays it to later collectors.
     */
    val post: SharedFlow<PostTable> = flow {
        if (storyId == -1L) return@flow emit(null)

        val post = repo.getPost(storyId, postId)
        emit(post?.post)
    }.filterNotNull().shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Emits only after both a non-null reactions row and the post exist, pairing the row with the
     * post's showReactions option.
     */
    val reactions: Flow<Pair<ReactionsTable, Boolean>> = repo.observeReactions(postId).filterNotNull()
        .combine(post) { reactions, post ->
            reactions to post.options.showReactions
        }

    private val _comments =
        CommentsFlow(PostsNotNullFlow(repo.observePosts(storyId), this))

    private val _postComments =
        PostCommentsFlow(post)

    /**
     * Interleaves both sources, so the latest value comes from whichever emitted last.
     */
    val comments: Flow<Pair<Boolean, Int>> = merge(_postComments, _comments)

    /** Sets the user's reaction to the post (the own one picked again takes it back). */
    fun addReaction(reaction: ReactionEmoji) = viewModelScope.launch {
        // Takes one snapshot of the stored reactions and does nothing when none exist.
        // post.first() suspends until a post has been shared.
        val reactions = repo.observeReactions(postId).first() ?: return@launch
        react(post.first(), reactions.reactions, reaction)
    }

    init {
        viewModelScope.launch {
            // Runs once per view model, when it is created.
            setPostRead(postId)
        }

        // Collection lives in viewModelScope, so the handler is dropped when the view model is
        // cleared.
        post.filterNotNull().onFirst(FirstPostHandler()).launchIn(viewModelScope)
    }
}

// Attaches the matching playback info to an embedded post
internal fun updateEmbeddedPost(
    playbackInfo: List<MediaPlaybackInfo>,
    block: RichText.Block.PostRef
): RichText.Block.PostRef {
    val newEmbeddedPost = block.post?.post
    // Matches on mediaId equal to the embedded post id. If nothing matches, the playback info
    // becomes null, clearing any earlier value.
    val newPlaybackInfo = playbackInfo.find { it.mediaId == newEmbeddedPost?.id }

    // When the block has no embedded post, the safe call keeps post null and the block is
    // otherwise unchanged.
    return block.copy(post = block.post?.copy(media_playback_info = newPlaybackInfo))
}
