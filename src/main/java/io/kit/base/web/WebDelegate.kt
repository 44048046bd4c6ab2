/*
 * Bridges a WebView's callbacks to a single WebDelegate. setDelegate installs three things: a
 * WebViewClient for link routing and page starts, a WebChromeClient for progress and titles, and a
 * download listener. Link routing sorts each navigation by its URL scheme. The matching delegate
 * method's Boolean goes back to the web view unchanged, where true means the web view does not
 * load the link. Calling setDelegate again replaces the clients and listener set before.
 */
package io.kit.base.web

import android.graphics.Bitmap
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * What a web view's owner hears of it: loading progress, the page title, downloads, and each link
 * the page opens, by scheme. A should/handle method that answers true takes the link away from the
 * web view; by default http(s) and ftp pages load in it and other schemes go nowhere.
 */
interface WebDelegate {
    fun onFileDownload(url: String?, fileName: String?) {}

    fun onHandleAppSheme(view: WebView?, url: String?, headers: MutableMap<String, String>?): Boolean = true

    fun onLoadProgress(view: WebView?, progress: Int) {}

    fun onTitleReceived(view: WebView?, title: String?) {}

    fun shouldOverrideFtpLoading(view: WebView?, url: String?): Boolean = false

    fun shouldOverrideHttpLoading(view: WebView?, url: String?): Boolean = false
}

/** Routes the web view's events to [delegate]. */
fun WebView.setDelegate(delegate: WebDelegate) {
    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return when (request.url.scheme?.lowercase()) {
                "http", "https" -> delegate.shouldOverrideHttpLoading(view, url)
                "ftp" -> delegate.shouldOverrideFtpLoading(view, url)
                else -> delegate.onHandleAppSheme(view, url, request.requestHeaders)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Reports 0 when a page starts, so a progress display restarts before the chrome
            // client's own progress updates arrive.
            delegate.onLoadProgress(view, 0)
        }
    }
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) = delegate.onLoadProgress(view, newProgress)

        override fun onReceivedTitle(view: WebView?, title: String?) = delegate.onTitleReceived(view, title)
    }
    // URLUtil.guessFileName builds the name from the Content-Disposition header when that header
    // names a file, and otherwise from the URL and the MIME type.
    setDownloadListener { url, _, contentDisposition, mimeType, _ ->
        delegate.onFileDownload(url, URLUtil.guessFileName(url, contentDisposition, mimeType))
    }
}
