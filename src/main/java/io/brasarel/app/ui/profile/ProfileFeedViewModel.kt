/*
 * Holds the post list for one user's profile feed and keeps it in step with the server. On
 * creation it fills the list with five null placeholders and loads the first page. In parallel it
 * checks whether the viewed user is the signed-in one. Each load uses the count of non-null
 * entries as its offset, then drops the placeholders and appends the new page. Publish, delete and
 * move actions call the server first and then change the observable list in place, so the screen
 * updates without a reload; failures become toasts.
 */
package io.brasarel.app.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.brasarel.app.AppResources
import io.brasarel.base.arch.BaseViewModel
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.beans.ComposedItemBean
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.repo.MapperUtil
import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileFeedViewModel(val userId: Long) : BaseViewModel<Unit>(), KoinComponent {

    private val postsApi: PostsApi by inject()
    private val _deletePost: DeletePostUseCase by inject()
    /**
     * Kept so that a new load cancels the one still running; otherwise two loads could both append
     * to the same list.
     */
    private var loadPostsJob: Job? = null

    /**
     * Compose observes this list; null entries are loading placeholders, so every reader must
     * handle null.
     */
    val posts: SnapshotStateList<PostEntity?> = mutableStateListOf<PostEntity?>()
    var isMe: MutableState<Boolean> = mutableStateOf(false)

    init {
        refresh()
        viewModelScope.launch {
            // Set asynchronously, so it reads false until the call returns; a null result also
            // leaves it false.
            isMe.value = Brasarel.getMeAsync()?.id == userId
        }
    }

    private fun loadPosts() {
        loadPostsJob?.cancel()
        loadPostsJob = viewModelScope.launch {
            try {
                val loadedPosts = postsApi.loadUserProfileFeed(
                    userId = userId,
                    // placeholders are not counted as loaded posts
                    offset = posts.count { it != null },
                ).data.filterIsInstance<ComposedItemBean.PostSection>()
                    .mapNotNull {
                        // The position from the response (0 when absent) is stored on the mapped
                        // post, because the move actions send a neighbour's position back to the
                        // server.
                        MapperUtil.Posts.map(it.data?.item)?.apply {
                            first?.position = it.data?.item?.position ?: 0
                        }
                    }.map {
                        PostEntity(it.first, it.second, null, null, null)
                    }
                // Placeholders are stripped only after the request succeeds, so a failed load
                // leaves them on screen beside the toast.
                val iterator = posts.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        iterator.remove()
                    }
                }
                posts.addAll(loadedPosts)
            } catch (e: CancellationException) {
                // a refresh replaced this load
                throw e
            } catch (e: Exception) {
                showToast(AppResources.string.error_unknown_error)
            }
        }
    }

    fun refresh() {
        // Clearing first makes the non-null count zero, so the load started below asks for offset
        // 0.
        posts.clear()
        // null entries act as placeholders until the posts are loaded
        posts.addAll(listOf(null, null, null, null, null))
        loadPosts()
    }

    fun deletePost(entity: PostEntity) = viewModelScope.launch {
        _deletePost(entity.post.story.id, entity.post.id)
        // The entry is removed, matched by equality with the passed entity, only after the use
        // case returns.
        posts.remove(entity)
    }

    fun publish(entity: PostEntity, publish: Boolean) = viewModelScope.launch {
        try {
            // The index is found by post id on a snapshot copy; placeholders never match because
            // their id is null.
            val index = posts.toList().indexOfFirst {
                it?.post?.id == entity.post.id
            }
            // Only galleries, and videos that have an id, reach the server. Other content types
            // return before the list is touched. Null content skips the server but still updates
            // the local published flag.
            when (val content = entity.post.content) {
                is PostTableContent.Article -> return@launch
                is PostTableContent.Audio -> return@launch
                is PostTableContent.Gallery -> {
                    postsApi.publishGallery(
                        storyId = entity.post.story.id,
                        itemId = entity.post.id,
                        imageIds = content.gallery.mapNotNull { it.image.id },
                        published = publish
                    )
                }

                is PostTableContent.Pdf -> return@launch
                is PostTableContent.RichTextPost -> return@launch
                is PostTableContent.Social -> return@launch
                is PostTableContent.Text -> return@launch
                is PostTableContent.Thread -> return@launch
                is PostTableContent.Video -> {
                    postsApi.publishVideo(
                        storyId = entity.post.story.id,
                        itemId = entity.post.id,
                        videoId = content.video?.id ?: return@launch,
                        published = publish
                    )
                }

                null -> {}
            }

            val updatedPost = entity.copy(
                post = entity.post.copy(
                    published = publish
                )
            )
            // Removing and re-inserting at the old index keeps the post in place: a post at index
            // 2 is replaced at index 2 with its new flag.
            posts.remove(entity)
            posts.add(index, updatedPost)
        } catch (e: Exception) {
            showToast("Failed to proceed")
        }
    }

    fun editPost(entity: PostEntity) {
        showToast("Not implemented")
    }

    fun reportAbuse(entity: PostEntity) {
        navigate(Deeplinks.AbuseReports.ReportOnPost(entity.post.id))
    }

    fun movePostToTop(entity: PostEntity) = viewModelScope.launch {
        try {
            val list = posts.toList()
            val index = list.indexOfFirst {
                it?.post?.id == entity.post.id
            }
            // Moving up takes the position of the post directly above. At index 0, getOrNull(-1)
            // is null, and a placeholder above is also null, so nothing happens.
            val nextNearPost = list.getOrNull(index - 1) ?: return@launch
            postsApi.movePost(
                storyId = entity.post.story.id,
                itemId = entity.post.id,
                position = nextNearPost.post.position
            )
            // A post at index 3 lands at index 2 and its former neighbour shifts to 3.
            posts.remove(entity)
            posts.add(index - 1, entity)
        } catch (e: Exception) {
            showToast("Failed to proceed")
        }
    }

    fun movePostToBottom(entity: PostEntity) = viewModelScope.launch {
        try {
            val list = posts.toList()
            val index = list.indexOfFirst {
                it?.post?.id == entity.post.id
            }
            // For the last post there is no next entry, so the method returns without a server
            // call.
            val nextNearPost = list.getOrNull(index + 1) ?: return@launch
            postsApi.movePost(
                storyId = entity.post.story.id,
                itemId = entity.post.id,
                position = nextNearPost.post.position
            )
            // After removal from index 3 the neighbour slides to 3, so inserting at 4 puts the
            // post just below it.
            posts.remove(entity)
            posts.add(index + 1, entity)
        } catch (e: Exception) {
            showToast("Failed to proceed")
        }
    }

    /**
     * Needed because the view model takes a constructor argument; it returns this view model
     * whatever class is requested.
     */
    class Factory(val userId: Long) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileFeedViewModel(userId) as T
        }
    }
}
