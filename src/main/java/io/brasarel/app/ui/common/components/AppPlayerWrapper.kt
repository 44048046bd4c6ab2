package io.brasarel.app.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import io.brasarel.app.R
import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo

/** The mini player bar: what plays (title and subtitle); a tap opens its post. */
@Composable
fun AppPlayerWrapper(playback: MediaPlaybackInfo, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.feed_accent))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(playback.title, color = Color.White)
        playback.subtitle?.let { Text(it, color = Color.White) }
    }
}
