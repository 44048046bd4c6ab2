/*
 * Holds an editable copy of the signed-in user's profile for a Compose edit screen, plus a paged,
 * searchable list of user tags. On creation it loads the user, copies the user's tags into the
 * selected-tag map, and starts a collector that restarts tag paging whenever the query changes.
 * Field edits, gender, avatar and tag selections each replace the user with a modified copy and
 * set the changed flag, which is mirrored into a Compose state and a StateFlow. save sends the
 * current copy to the update use case and posts Updated on success; on failure it shows a toast
 * and keeps the changed flag set.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import io.brasarel.app.R
import io.brasarel.app.v2.presentation.ui.main.me.profile.EditProfileEvents
import io.brasarel.base.arch.BaseViewModel
import io.brasarel.sdk.ErrorHandler
import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.v2.common.exceptions.FieldValidationException
import io.brasarel.sdk.v2.domain.entities.UserEntity
import io.brasarel.sdk.v2.domain.usecases.user.GetMeAsync
import io.brasarel.sdk.v2.domain.usecases.user.UpdateProfile
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditProfileViewModel : BaseViewModel<EditProfileEvents>(), KoinComponent {
    private val getMe by inject<GetMeAsync>()
    private val updateProfile by inject<UpdateProfile>()
    private val postApi by inject<PostsApi>()
    /**
     * The setter pushes every assignment into both _changedState and _changedFlow, so the flag
     * must be set through _changed to keep all three in step.
     */
    private var _changed: Boolean = false
        set(value) {
            _changedState.value = value
            _changedFlow.value = value
            field = value
        }
    /**
     * Keeps the in-flight page load so that the next call can cancel it, leaving at most one tag
     * load running.
     */
    private var loadTagsJob: Job? = null
    private val _user = MutableStateFlow<UserEntity?>(null)
    private val _changedState = mutableStateOf(false)
    private val _changedFlow = MutableStateFlow(false)
    val user = _user.asStateFlow()
    val changed: MutableState<Boolean> = _changedState
    val changedFlow: StateFlow<Boolean> = _changedFlow

    private val _tags = mutableStateOf(TagsState(listOf(), false))
    private var _tagsQuery = MutableStateFlow(TextFieldValue())
    private var _tagsSelected = mutableStateMapOf<Long, Tag>()
    var tagsList: State<TagsState> = _tags
    var tagsQuery: StateFlow<TextFieldValue> = _tagsQuery.asStateFlow()
    val tagsSelected: Map<Long, Tag> = _tagsSelected

    val isLoading = mutableStateOf(false)

    /**
     * Both calls launch coroutines that run concurrently, so the tag list does not wait for the
     * user to load.
     */
    init {
        loadMe()
        loadTags()
    }

    private fun loadMe() = viewModelScope.launch {
        _user.value = getMe()

        _user.value?.tags?.forEach {
            _tagsSelected[it.id] = it
        }
    }

    private fun loadTags() = viewModelScope.launch {
        // collectLatest runs at once for the initial empty query and again on each new query,
        // cancelling the block in progress. The list is reset to empty first, so the offset
        // restarts at zero.
        _tagsQuery.collectLatest {
            _tags.value = TagsState(listOf(), false)
            loadMoreTags()
        }
    }

    fun loadMoreTags() {
        loadTagsJob?.cancel()
        loadTagsJob = viewModelScope.launch {
            try {
                // The offset is the number of tags already held, so pages of 25 append: with 50
                // loaded, the next request asks for offset 50.
                val offset = tagsList.value.data.size
                val resp = postApi.getTags(limit = 25, offset = offset, query = _tagsQuery.value.text, types = "USER")
                val newList = tagsList.value.data.toMutableList()
                newList.addAll(resp.data.filterNotNull())
                // The second argument becomes true exactly when the loaded count equals the
                // server's count, for example 75 of 75.
                _tags.value = TagsState(newList, newList.size == resp.count)
            } catch (e: IOException) {
                showToast(R.string.error_no_internet)
            } catch (e: CancellationException) {
                // a newer load replaced this one
                throw e
            } catch (e: Exception) {
                showToast(R.string.error_unknown_error)
            }
        }
    }

    fun onFieldChange(field: ProfileField, value: String) {
        // Edits are ignored until loadMe has filled the user.
        user.value?.let {
            // For a user with null links, this starts from a default Links, so a single network
            // field can be set without any existing links.
            val links = { it.links ?: UserEntity.Links() }
            when (field) {
                ProfileField.UserName -> it.copy(name = value)
                ProfileField.Bio -> it.copy(bio = value)
                ProfileField.Department -> it.copy(department = value)
                ProfileField.Position -> it.copy(position = value)
                ProfileField.Email -> it.copy(email = value)
                ProfileField.Phone -> it.copy(phone = value)
                // The Company field is written into the subscription property.
                ProfileField.Company -> it.copy(subscription = value)
                ProfileField.Location -> it.copy(location = UserEntity.Location(text = value))
                ProfileField.SocialUrl -> it.copy(url = value)
                ProfileField.LinksFacebook -> it.copy(links = links().copy(facebook = value))
                ProfileField.LinksInstagram -> it.copy(links = links().copy(instagram = value))
                ProfileField.LinksLinkedIn -> it.copy(links = links().copy(linkedin = value))
                ProfileField.LinksSnapchat -> it.copy(links = links().copy(snapchat = value))
                ProfileField.LinksTiktok -> it.copy(links = links().copy(tiktok = value))
                ProfileField.LinksTwitter -> it.copy(links = links().copy(twitter = value))
                ProfileField.LinksYoutube -> it.copy(links = links().copy(youtube = value))
                // Gender and tags are set through setUserGender and selectTags, so these branches
                // return without marking the profile changed.
                ProfileField.Gender -> return // not effective here
                ProfileField.Tags -> return // not effective here
                ProfileField.None -> return
            }.run {
                _user.value = this
                _changed = true
            }

        }
    }

    fun save() {

        // Shows the first validation error's message, or a generic error, then clears loading and
        // sets changed again so the user can retry saving.
        val handler = ErrorHandler { error ->
            if (error is FieldValidationException) {
                showToast(error.errors.first().message.orEmpty())
            } else showToast(R.string.error_unknown_error)
            isLoading.value = false
            _changed = true
        }
        viewModelScope.launch(handler) {
            // Before the user has loaded there is nothing to save, and the loading flag is never
            // raised.
            val value = user.value ?: return@launch
            isLoading.value = true
            updateProfile(value)
            // These steps are reached only if updateProfile returns without throwing.
            _changed = false
            isLoading.value = false
            postEvent(EditProfileEvents.Updated)
        }

    }

    fun selectTags(tags: Collection<Tag>) {
        user.value?.run {
            // The modal hands over the whole new selection, which replaces the old one.
            _tagsSelected.clear()
            tags.forEach { _tagsSelected[it.id] = it }

            //copy will trigger new value and re triggers recomposition
            _user.value = copy(tags = tags.toList())
            _changed = true
        }
    }

    fun setTagQuery(value: TextFieldValue) {
        // A new value restarts the loadTags collector, but a value equal to the current one is not
        // emitted again by the StateFlow.
        _tagsQuery.value = value
    }

    fun setUserGender(gender: Gender?) {
        user.value?.run {
            _user.value = copy(gender = gender)
            _changed = true
        }
    }

    fun updateProfilePicture(uri: Uri?) {
        // A null uri is ignored. Otherwise only the uri's string form is stored as the avatar.
        if (uri == null) return
        user.value?.run {
            _user.value = copy(avatar = uri.toString())
            _changed = true
        }
    }
}
