/*
 * Suspending contract for posting the images at a list of URIs to the profile feed.
 */
package io.brasarel.core.domain.usecases

import android.net.Uri

interface PostImagesInToProfileFeed {

    suspend operator fun invoke(
        uris: List<Uri>
    )

}
