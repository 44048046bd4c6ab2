/*
 * Downloads a URL with a GET request into a file (a fresh temporary .pdf by default), reporting
 * progress and the outcome through a suspending callback. execute opens the connection and routes
 * by status code. A 2xx body is streamed to disk with a Loading update per chunk, and a 3xx, 4xx
 * or 5xx response becomes an HttpFailure exception. Any exception ends as a Failure callback;
 * otherwise Success is sent with the destination file.
 */
package io.brasarel.sdk.loader

import io.brasarel.sdk.HttpCodes
import io.brasarel.sdk.HttpFailure
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

class LoadTask(
    private val url: String,
    private val destination: File = File.createTempFile(UUID.randomUUID().toString(), ".pdf"),
    private val options: LoadOption = LoadOption.DEFAULT,
    private val callback: suspend (LoadStatus) -> Unit
) {

    private fun configureConnection(): HttpURLConnection {
        val url = URL(url)
        return (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            doInput = true
        }
    }


    private suspend fun handleFileDownload(connection: HttpURLConnection) {
        val input = connection.inputStream
        val output = FileOutputStream(destination)
        val buffer = ByteArray(65536)
        var bytesRead = 0
        var totalBytesRead = 0
        // contentLength is -1 when the server sends no length, so Loading can report a total of -1
        // while the byte count still rises.
        val totalSize = connection.contentLength

        try {
            do {
                bytesRead = input.read(buffer)
                if(bytesRead == -1) {
                    break
                }

                output.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead

                // Fires after every chunk read, each at most 65,536 bytes, so callers get
                // cumulative progress.
                callback(LoadStatus.Loading(totalBytesRead, totalSize))
            } while (bytesRead != -1)
        } finally {
            // The finally block releases the file, the stream and the connection even if a write
            // or the callback throws, and the exception still reaches execute.
            output.close()
            input.close()
            connection.disconnect()
        }
    }

    private fun handleRedirect(connection: HttpURLConnection, code: Int) {
        val code = HttpCodes[code]
        val responseBody = connection
            .errorStream.bufferedReader(Charsets.UTF_8)
            .readText()
        // Reads the error body as UTF-8 and throws, so execute reports Failure rather than
        // Success.
        throw HttpFailure(code, responseBody)
    }

    private fun handleClientError(connection: HttpURLConnection, code: Int) {
        val code = HttpCodes[code]
        val responseBody = connection
            .errorStream.bufferedReader(Charsets.UTF_8)
            .readText()
        throw HttpFailure(code, responseBody)
    }

    private fun handleServerError(connection: HttpURLConnection, code: Int) {
        val code = HttpCodes[code]
        val responseBody = connection
            .errorStream.bufferedReader(Charsets.UTF_8)
            .readText()
        throw HttpFailure(code, responseBody)
    }

    suspend fun execute() {
        try {
            val connection = configureConnection()
            val statusCode = connection.responseCode
            when(statusCode) {
                in 200..299 -> handleFileDownload(connection)
                in 300..399 -> handleRedirect(connection, statusCode)
                in 400..499 -> handleClientError(connection, statusCode)
                in 500..599 -> handleServerError(connection, statusCode)
                else -> error("Should never happened ")
            }
            // Reached only when handleFileDownload returns normally, since every other branch
            // throws.
            callback(LoadStatus.Success(destination))
        } catch (e: Throwable) {
            callback(LoadStatus.Failure(e))
        }
    }
}
