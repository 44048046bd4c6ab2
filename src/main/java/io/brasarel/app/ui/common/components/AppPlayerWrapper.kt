/*
 * A Compose bar for the media now playing. It reads a MediaPlaybackInfo snapshot and sends play or
 * pause straight to the AudioPlayer object, so the bar keeps no state of its own. It shows a new
 * state only when its caller recomposes it with new playback info.
 */
package io.brasarel.app.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.brasarel.app.R
import io.brasarel.app.media.AudioPlayer
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo

/** The mini player bar: what plays (title and subtitle) and its play/pause; a tap opens its post. */
@Composable
fun AppPlayerWrapper(playback: MediaPlaybackInfo, onClick: () -> Unit) {
    // Every state other than IS_PLAYING counts as not playing, so the button then offers play and
    // a tap calls AudioPlayer.play().
    val playing = playback.state == MediaPlaybackInfo.State.IS_PLAYING
    // The whole row is clickable for onClick; the icon button consumes its own taps, so play or
    // pause does not also open the post.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.feed_accent))
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes all the width the button leaves.
        Column(Modifier.weight(1f)) {
            Text(playback.title, color = Color.White)
            // A null subtitle draws no second line at all.
            playback.subtitle?.let { Text(it, color = Color.White) }
        }
        IconButton(onClick = { if (playing) AudioPlayer.pause() else AudioPlayer.play() }) {
            // The icon and its content description switch together with playing, so a screen
            // reader names the action a tap will perform.
            Icon(
                painterResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play_arrow),
                contentDescription = stringResource(if (playing) R.string.media_pause else R.string.media_play),
                tint = Color.White,
            )
        }
    }
}
