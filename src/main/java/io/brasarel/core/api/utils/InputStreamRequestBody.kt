/*
 * Sends a file behind a content Uri as an OkHttp request body by streaming it from the
 * ContentResolver.
 */
package io.brasarel.core.api.utils

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A request body streamed from a content Uri, so a large video is never held in memory.
 */
class InputStreamRequestBody(
    private val contentType: MediaType,
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {
    override fun contentType(): MediaType = contentType

    /**
     * Opens a new stream on each call, so a write that OkHttp retries reads the file again from
     * the start. use closes the stream even if the write fails. If the resolver gives no stream,
     * the write throws.
     */
    override fun writeTo(sink: BufferedSink) {
        resolver.openInputStream(uri)?.source()?.use { sink.writeAll(it) }
            ?: error("cannot read $uri")
    }
}
