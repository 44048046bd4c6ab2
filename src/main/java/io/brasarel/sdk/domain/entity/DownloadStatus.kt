/*
 * Models a download's state: finished with its file, in progress, failed, or unknown.
 */
package io.brasarel.sdk.domain.entity

import java.io.File

sealed class DownloadStatus {
    data class Downloaded(val file: File) : DownloadStatus()
    data object Downloading : DownloadStatus()
    data object Failed : DownloadStatus()
    data object Unknown : DownloadStatus()
}
