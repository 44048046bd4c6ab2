/*
 * Draws a circular avatar: a light grey disc showing the user's initials, with an image from
 * userAvatar loaded over it by Coil and cropped to the circle. userAcronym builds the initials by
 * keeping only letters, digits, German umlauts, ß and spaces, upper-casing, and joining the first
 * characters of at most two space-separated words. Clicks are handled only when both a handler and
 * an avatar are given. A preview renders four sizes, each with and without an image.
 */
package io.brasarel.components.base

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import io.brasarel.components.utils.onClick
import java.util.Locale

@Composable
fun UserAvatar(userAvatar: String?, userName: String, size: Int, onClick: (() -> Unit)?) {
    // Both must be non-null, so an avatar without an image ignores clicks even when a handler is
    // passed.
    val clickable = onClick != null && userAvatar != null
    // The background follows clip in the chain, so it is drawn inside the circle.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .onClick(enabled = clickable) {
                // The compiler does not link the clickable check to onClick, so the null-safe call
                // is still needed.
                onClick?.invoke()
                Log.d("UserAvatar", "ProfileHeader() called")
            }
            .background(color = Color(0xFFFAFAFA)),
        contentAlignment = Alignment.Center
    ) {
        // Initials stay visible underneath until the image has loaded (or when there is none)
        Text(
            text = userAcronym(userName),
            fontSize = (size.toFloat() / 2).sp
        )
        // This is declared after the Text, so it sits above the initials in the Box and hides them
        // once drawn.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = userAvatar,
            contentDescription = userName,
            contentScale = ContentScale.Crop
        )
    }
}

@Preview
@Composable
private fun UserAvatarPreview() {
    val avatarUrl = "https://picsum.photos/id/237/1000/1000"
    // userAcronym turns this name into "CH".
    val userName = "Chris Hemswort"

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The initials are drawn at half the avatar size, so 24 gives 12.sp and 120 gives 60.sp.
        listOf(24, 48, 72, 120).forEach { sizeDp ->
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                UserAvatar(
                    userAvatar = avatarUrl,
                    userName = userName,
                    size = sizeDp,
                    onClick = {}
                )
                // With a null avatar this one shows only the initials and does not react to
                // clicks.
                UserAvatar(
                    userAvatar = null,
                    userName = userName,
                    size = sizeDp,
                    onClick = {}
                )
            }
        }
    }
}

// Up to two upper-case initials taken from the words of the name
private fun userAcronym(name: String): String =
    name.replace("[^a-zA-Z0-9äÄöÖüÜßẞ ]".toRegex(), "")
        .uppercase(Locale.getDefault())
        .split(" ")
        .mapNotNull { it.firstOrNull() }
        .joinToString(separator = "", limit = 2, truncated = "")
