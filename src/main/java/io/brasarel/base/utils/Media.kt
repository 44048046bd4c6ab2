/*
 * Tests a Uri for image or video content by the prefix of its MIME type; an unknown type gives
 * false.
 */
package io.brasarel.base.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

fun Uri.isImage(context: Context) = mimeType(context)?.startsWith("image/") == true

fun Uri.isVideo(context: Context) = mimeType(context)?.startsWith("video/") == true


/**
 * Asks the content resolver first, else guesses the type from the URL's file extension.
 */
fun Uri.mimeType(context: Context) =
    context.contentResolver.getType(this) ?: MimeTypeMap
        .getSingleton()
        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(toString()))
