/*
 * Suspending contract for posting the video at one URI to the profile feed.
 */
package io.brasarel.core.domain.usecases

import android.net.Uri

interface PostVideoInToProfileFeed {

    suspend operator fun invoke(
        uri: Uri
    )

}
