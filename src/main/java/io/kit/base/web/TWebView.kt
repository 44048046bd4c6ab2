/*
 * A WebView subclass that turns on JavaScript and DOM storage in every instance as it is built,
 * whichever constructor overload creates it.
 */
package io.kit.base.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's web view: scripts and page storage on, as the web pages it shows need. */
@SuppressLint("SetJavaScriptEnabled")
class TWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
