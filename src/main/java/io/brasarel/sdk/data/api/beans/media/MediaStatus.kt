package io.brasarel.sdk.data.api.beans.media

/** How far the platform has processed an uploaded media file. */
enum class MediaStatus { READY, PROCESSING, FAILED }
