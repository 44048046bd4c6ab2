/*
 * Holds the media list for a profile feed post being edited and turns it into an upload. The list
 * starts from mode.media and changes through addMedia and removeMedia; mediaType, canAddMedia and
 * canPublish are derived states that recompute whenever the list or isPublishing changes. publish
 * reads the derived type, calls the image or video upload use case, and on success sets
 * isPublished, waits, then navigates back.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.brasarel.app.R
import io.brasarel.base.arch.BaseViewModel
import io.brasarel.base.utils.isImage
import io.brasarel.base.utils.isVideo
import io.brasarel.sdk.domain.usecases.profile_feed.UploadImagesToProfileFeed
import io.brasarel.sdk.domain.usecases.profile_feed.UploadVideoToProfileFeed
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileFeedEditorViewModel(val mode: Mode) : BaseViewModel<Unit>(), KoinComponent {

    enum class MediaType { None, Gallery, Video }

    private val context: Context by inject()
    private val uploadVideo: UploadVideoToProfileFeed by inject()
    private val uploadImages: UploadImagesToProfileFeed by inject()

    /**
     * The items are spread into a snapshot list so Compose sees each add and remove, keeping the
     * order of mode.media.
     */
    val media: SnapshotStateList<VisualMedia> = mutableStateListOf(*mode.media.toTypedArray())

    // A single video makes a video post, only images (or nothing yet) make a gallery, anything mixed is None.
    val mediaType: State<MediaType> = derivedStateOf {
        when {
            media.isNotEmpty() && media.all { it is VisualMedia.Video } && media.size == 1 -> MediaType.Video
            media.isEmpty() || media.all { it is VisualMedia.Image } -> MediaType.Gallery
            else -> MediaType.None
        }
    }
    val canAddMedia: State<Boolean> = derivedStateOf {
        when (mediaType.value) {
            MediaType.None -> true
            MediaType.Gallery -> media.size < 20
            // The Video type means exactly one item, so size < 1 is never true here and no more
            // media can be added.
            MediaType.Video -> media.size < 1
        }
    }

    val isPublishing: MutableState<Boolean> = mutableStateOf(value = false)
    val canPublish: State<Boolean> = derivedStateOf {
        // This is false while an upload runs, so a UI bound to it cannot start a second publish.
        media.isNotEmpty() && !isPublishing.value
    }
    val isPublished: MutableState<Boolean> = mutableStateOf(value = false)

    val publishNow: MutableState<Boolean> = mutableStateOf(value = true)

    /**
     * A uri that is neither a video nor an image is dropped. This overload checks neither the
     * 20-item limit nor canAddMedia.
     */
    fun addMedia(uri: Uri) {
        when {
            uri.isVideo(context) -> media.add(VisualMedia.Video.Local(uri = uri))
            uri.isImage(context) -> media.add(VisualMedia.Image.Local(uri = uri))
        }
    }

    /**
     * The size check counts items already in the list. With 18 present and 5 uris, two are added,
     * the toast shows on the third, and the rest are skipped. Dropped uris do not count toward the
     * limit.
     */
    fun addMedia(uris: List<Uri>) {
        for (uri in uris) {
            if (media.size < 20) addMedia(uri = uri)
            else {
                showToast(R.string.error_reached_max_post_media)
                break
            }
        }
    }

    fun removeMedia(item: VisualMedia) {
        media.remove(element = item)
    }

    fun publish(): Job = viewModelScope.launch {
        // Only Local items become upload uris. A mixed selection uploads nothing, and the
        // publishing state is set only once there is something to upload.
        val uris: List<Uri> = when (mediaType.value) {
            MediaType.None -> return@launch
            MediaType.Gallery -> media.filterIsInstance<VisualMedia.Image.Local>().map { it.uri }
            MediaType.Video -> media.filterIsInstance<VisualMedia.Video.Local>().map { it.uri }
        }
        if (uris.isEmpty()) return@launch
        isPublishing.value = true

        // Gallery sends all local image uris in one call, while Video sends only the first uri.
        when (mediaType.value) {
            MediaType.None -> return@launch
            MediaType.Gallery -> uploadImages(uris, publishNow.value)
            MediaType.Video -> uploadVideo(uris.first(), publishNow.value)
        }.onFailure {
            // A failed upload keeps the editor open with its media, so the user can try again.
            isPublishing.value = false
            showToast(R.string.error_unknown_error)
            // This return ends the coroutine, so the success state below is never set after a
            // failure.
            return@launch
        }

        isPublishing.value = false
        isPublished.value = true

        // The published state stays on screen for two seconds before the editor closes.
        delay(timeMillis = 2000)
        navigateBack()
    }

    /**
     * modelClass is ignored and the result is cast, so this factory must only be asked for
     * ProfileFeedEditorViewModel.
     */
    class Factory(val mode: Mode) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
        ): T = ProfileFeedEditorViewModel(mode = mode) as T
    }
}
