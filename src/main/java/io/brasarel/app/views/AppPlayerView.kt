/*
 * Hosts a Compose player inside a classic View hierarchy. Callers set enabled and media, both
 * Compose state, and Content animates the player in only while both allow it. Tapping the player
 * opens the post for the playing story and media on the active channel.
 */
package io.brasarel.app.views

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.navigation.findNavController
import io.brasarel.app.ui.common.components.AppPlayerWrapper
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.Brasarel
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo

class AppPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    val enabled: MutableState<Boolean> =
        mutableStateOf(false)
    val media: MutableState<MediaPlaybackInfo?> =
        mutableStateOf<MediaPlaybackInfo?>(null)

    private fun openCardDetails() {
        // Without playback there is nothing to open, so the tap is ignored.
        val playback = media.value ?: return

        findNavController().navigate(
            Deeplinks.Posts.Open(
                Brasarel.activeChannel,
                playback.storyId,
                playback.mediaId
            )
        )
    }

    @Composable
    override fun Content() {
        val playback = media.value

        AnimatedVisibility(playback != null && enabled.value) {
            // During the exit animation the content can compose again after media turned null, so
            // it renders nothing then; the check also makes playback non-null for the wrapper.
            if (playback == null) return@AnimatedVisibility

            AppPlayerWrapper(playback, ::openCardDetails)
        }
    }
}
