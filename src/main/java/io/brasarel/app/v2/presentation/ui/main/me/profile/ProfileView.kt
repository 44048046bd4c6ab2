/*
 * A Compose-backed Android view that draws a user profile screen from observable state fields and
 * callback properties set by its host. Content() passes these to the Profile composable and
 * supplies this view's NavController through AppNavigationProvider. The action area shows an edit
 * button on the user's own profile or chat controls on another user's profile, each gated by build
 * flags. The pager position survives view recreation by being written into a Bundle on save and
 * read back on restore.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.findNavController
import io.brasarel.app.R as AppResource
import io.brasarel.app.BuildConfig
import io.brasarel.app.components.ColoredButton
import io.brasarel.app.components.OutlineButton
import io.brasarel.app.components.Profile
import io.brasarel.app.components.AppNavigationProvider
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.ui.profile.ProfileFeedFragmentArgs
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.ProfileInfo
import io.brasarel.sdk.data.db.dto.PostEntity
import iot.tchop.img_viewer.api.ImageViewer

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // declare state
    val user: MutableState<ProfileInfo?> = mutableStateOf(null)
    /**
     * Content reads feed.value, so assigning a new ProfileFeed triggers recomposition.
     */
    val feed: MutableState<ProfileState.ProfileFeed> = mutableStateOf(ProfileState.ProfileFeed())
    /**
     * Each callback defaults to a no-op, so a tap does nothing until the host assigns a handler.
     */
    var onEditProfileClick : () -> Unit = {}
    var addMediaToProfileFeed : () -> Unit = {}
    var onPostClick : (post: PostEntity) -> Unit = {}
    var startChat : (userId: Long) -> Unit = {}
    var onPostAction : (action: PostAction, post: PostEntity) -> Unit = { _, _ -> }
    /**
     * This is passed to Profile as state rather than as a plain value, so the composable can
     * update it, and the latest value is what gets saved.
     */
    var pagerPosition: MutableIntState = mutableIntStateOf(0)


    /**
     * Opens the image viewer with this single URL, navigating from this view.
     */
    fun onAvatarClick(avatarUrl: String) = ImageViewer()
        .addImage(avatarUrl)
        .navigate(this)

    fun showProfileFeed() {
        // Navigation happens only when a user with an id is loaded, and the id goes to the feed
        // screen as its argument bundle.
        user.value?.user?.id?.also { userId ->
            findNavController().navigate(
                AppResource.id.screen_profile_feed,
                ProfileFeedFragmentArgs(userId).toBundle()
            )
        }
    }

    @Composable
    override fun Content() {
        // View.findNavController throws unless this view sits inside a navigation host.
        val navController = findNavController()
        CompositionLocalProvider(
            AppNavigationProvider provides navController
        ) {
            Profile(
                profile = user,
                feed = feed.value,
                isMe = user.value?.isMe,
                pagerPosition = pagerPosition,
                onAvatarClick = { user.value?.user?.avatar?.also(::onAvatarClick) },
                actions = {
                    val isMe = user.value?.isMe
                    if (isMe == true) {
                        // When this flag is false, the user's own profile shows no action at all.
                        if (BuildConfig.EDIT_USER_PROFILE)
                            OutlineButton(
                                stringResource(AppResource.string.edit_profile_title),
                                null,
                                onClick = onEditProfileClick
                            )
                    } else if (isMe == false) {
                        // Both flags must be true, or no chat controls are shown for other users.
                        if (BuildConfig.CHAT_ENABLED && BuildConfig.CHAT_ALLOW_CREATE_CHAT) {
                            // startChat is called only when the loaded user has an id.
                            ColoredButton(
                                stringResource(AppResource.string.profile_start_chat),
                                painterResource(AppResource.drawable.ic_profile_start_chat),
                                onClick = { user.value?.user?.id?.also(startChat) }
                            )
                            Spacer(Modifier.height(6.dp))
                            Text(
                                stringResource(AppResource.string.profile_start_chat_message),
                                fontSize = 14.sp,
                                color = colorResource(AppResource.color.color_txt_secondary)
                            )
                        }
                    }
                },
                showProfileFeed = ::showProfileFeed,
                addMediaToProfileFeed = addMediaToProfileFeed,
                onPostClick = onPostClick,
                onPostAction = onPostAction
            )
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // getInt returns 0 when the key is missing, so the pager falls back to the first page.
            pagerPosition.intValue = state.getInt("pager_position")
            Log.d("ProfileView", "onRestoreInstanceState pagerPosition = ${pagerPosition.intValue}")
            // The base view gets back the state it saved, which is stored inside this Bundle under
            // "superState".
            super.onRestoreInstanceState(state.getParcelable("superState"))
        } else
            super.onRestoreInstanceState(state)
    }

    /**
     * The base view's state is wrapped together with the pager position, and these keys must match
     * the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable? = Bundle().also { bundle ->
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putInt("pager_position", pagerPosition.intValue)
        Log.d("ProfileView", "onSaveInstanceState pagerPosition = ${pagerPosition.intValue}")
    }
}
