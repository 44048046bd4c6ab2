/*
 * Downloads a post's files into a downloads folder in the cache, and opens or shares them with
 * other apps. A download is written to a name.part file and renamed only once the copy has
 * finished, so getDownloaded and isDownloaded see a file under its name only after its download
 * completed. Opening and sharing hand out a content URI from the FileProvider, with read
 * permission granted to the app that receives it.
 */
package io.brasarel.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import io.brasarel.sdk.LOG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext

/**
 * Files a post offers: downloaded through the app's HTTP client into the app's cache (named by
 * the last segment of their url), and handed to other apps through the app's FileProvider.
 */
object DownloadUtils {
    private const val TAG = "DownloadUtils"

    private fun folder(context: Context) = File(context.cacheDir, "downloads")

    fun getDownloaded(context: Context, name: String): File = File(folder(context), name)

    fun isDownloaded(context: Context, name: String): Boolean = getDownloaded(context, name).isFile

    /** Downloads [url] into the cache; null when it could not be had. */
    suspend fun downloadFileToCache(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        // E.g. a URL ending in /files/report.pdf gives report.pdf and report.pdf.part. A URL with
        // no path returns null without any request.
        val name = Uri.parse(url).lastPathSegment ?: return@withContext null
        val file = getDownloaded(context, name)
        val part = File(folder(context), "$name.part")
        try {
            folder(context).mkdirs()
            // execute blocks, which is why the whole call runs on Dispatchers.IO. The HTTP client
            // comes from Koin.
            GlobalContext.get().get<OkHttpClient>().newCall(Request.Builder().url(url).build()).execute().use { answer ->
                if (!answer.isSuccessful) error("HTTP ${answer.code}")
                part.outputStream().use { out -> answer.body!!.byteStream().copyTo(out) }
            }
            // A failed rename, a non-success HTTP code or any I/O error ends in the catch, which
            // deletes the partial file and returns null.
            check(part.renameTo(file)) { "$part not renamed" }
            file
        } catch (e: Exception) {
            LOG.e(TAG, "$url not downloaded", e)
            part.delete()
            null
        }
    }

    /**
     * The authority is the package name plus ".files" and must match the FileProvider's.
     * getUriForFile throws for a file outside the provider's configured paths.
     */
    private fun uri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".files", file)

    /**
     * The extension is lowercased before the lookup, so REPORT.PDF finds the PDF type. Unknown
     * extensions fall back to application/octet-stream.
     */
    private fun mime(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"

    /**
     * The read grant lets the chosen app read the content URI without storage access of its own.
     */
    private fun viewIntent(context: Context, file: File) = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri(context, file), mime(file))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** Whether an app on the device opens files of this kind. */
    fun canOpenFile(context: Context, file: File): Boolean =
        viewIntent(context, file).resolveActivity(context.packageManager) != null

    /** Opens the file in an app the user picks. */
    fun openFile(context: Context, file: File) {
        context.startActivity(Intent.createChooser(viewIntent(context, file), file.name))
    }

    /** Hands the file to an app the user picks (send). */
    fun shareFile(context: Context, file: File) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(mime(file))
            .putExtra(Intent.EXTRA_STREAM, uri(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, file.name))
    }
}
