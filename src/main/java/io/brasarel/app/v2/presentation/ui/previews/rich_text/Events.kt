/*
 * Events from the rich-text preview; opening a file includes its MIME type.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text

import java.io.File

sealed class Events {
    data class OpenFile(val file: File, val mimeType: String): Events()
}
