/*
 * Renders a bordered, clickable profile card for one user inside a classic view hierarchy by
 * hosting Compose content. The user is held in Compose state, so calling setUser recomposes
 * Content with the new data. Tapping the card navigates to that user's profile deeplink, and
 * tapping the avatar opens it in an image viewer.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import io.brasarel.app.R
import io.brasarel.app.components.ProfileHeader
import io.brasarel.app.components.AppNavigationProvider
import io.brasarel.app.components.userRoleLabel
import io.brasarel.components.utils.onClick
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.v2.domain.entities.UserEntity
import iot.tchop.img_viewer.api.ImageViewer

class ProfileEmbedView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * Starts as null, so the card first renders with empty fields until setUser is called.
   */
  private val user = mutableStateOf<UserEntity?>(null)

  @Composable
  override fun Content() {
    // findNavController() is resolved from this view at composition time, so the view must sit
    // inside a navigation host.
    CompositionLocalProvider(AppNavigationProvider provides findNavController()) {
      // Reading .value here subscribes the composition to the state, and the local copy shadows
      // the field for the rest of the block.
      val user = user.value
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .border(1.dp, colorResource(id = R.color.color_icon_secondary), RoundedCornerShape(6.dp))
          .clip(RoundedCornerShape(6.dp))
          .onClick { user?.let { findNavController().navigate(Deeplinks.Users.Profile(it.id)) } }
          .padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        ProfileHeader(
          userAvatar = user?.avatar,
          userName = user?.name.orEmpty(),
          role = stringResource(id = userRoleLabel(user?.userRole)),
          gender = user?.gender,
          bio = user?.bio,
          facebook = user?.links?.facebook,
          instagram = user?.links?.instagram,
          youtube = user?.links?.youtube,
          tiktok = user?.links?.tiktok,
          twitter = user?.links?.twitter,
          snapchat = user?.links?.snapchat,
          linkedin = user?.links?.linkedin,
          url = user?.url,
          onAvatarClick = ::onAvatarClick,
        ) {}
      }
    }
  }

  /**
   * Accepts only a non-null user, so the card cannot be cleared back to the empty state once
   * filled.
   */
  fun setUser(user: UserEntity) {
    this.user.value = user
  }

  private fun onAvatarClick() {
    // Reads the current state when tapped and does nothing if there is no user or the user has no
    // avatar.
    user.value?.avatar?.let { avatar ->
      ImageViewer()
        .addImage(avatar)
        .navigate(this@ProfileEmbedView)
    }
  }
}
