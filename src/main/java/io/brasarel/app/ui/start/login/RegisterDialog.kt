/*
 * Shows a full-screen dialog holding a single web view, and the dialog acts as that view's
 * WebDelegate. The view is created in onCreateView, given this dialog as its delegate in setupUI,
 * and told to load in onViewCreated, in that order. onPause and onResume share the loadStopped
 * flag, so a page that was cut off while the dialog was hidden loads again when the dialog
 * returns. The other delegate overrides only forward to the defaults.
 */
package io.brasarel.app.ui.start.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.kit.base.web.TWebView
import io.kit.base.web.WebDelegate
import io.kit.base.web.setDelegate
import io.brasarel.app.AppResources

class RegisterDialog : DialogFragment(), WebDelegate {
    companion object {
        /**
         * Creates a new instance on each call and shows it under a fixed tag; the dialog returned
         * is the one added to the manager.
         */
        fun show(fm: FragmentManager): RegisterDialog = RegisterDialog().also {
            it.show(fm, "RegisterDialog")
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebView: WebView

    /** Set when onPause stopped a load part way, so onResume loads the page again. */
    private var loadStopped = false

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupUI() {
        mWebView.setDelegate(this)
    }

    override fun getTheme(): Int = AppResources.style.TDialog_Fullscreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mWebView = TWebView(requireContext())
        return mWebView
    }

    override fun onFileDownload(url: String?, fileName: String?) {
        super.onFileDownload(url, fileName)
    }

    override fun onHandleAppSheme(view: WebView?, url: String?, headers: MutableMap<String, String>?): Boolean {
        return super.onHandleAppSheme(view, url, headers)
    }

    override fun onLoadProgress(view: WebView?, progress: Int) {
        super.onLoadProgress(view, progress)
    }

    override fun onPause() {
        // Loading stops whenever the dialog leaves the foreground; a stopped load restarts on
        // resume.
        super.onPause()
        // WebView progress runs from 0 to 100. At 60 the flag becomes true and onResume reloads;
        // at 100 it becomes false and nothing reloads. Each pause overwrites the previous value.
        loadStopped = mWebView.progress < 100
        mWebView.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        if (loadStopped) mWebView.reload()
    }

    override fun onTitleReceived(view: WebView?, title: String?) {
        super.onTitleReceived(view, title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI must run before loadUrl so the delegate receives callbacks for the first load.
        setupUI()
        mWebView.loadUrl("")
    }

    override fun shouldOverrideFtpLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideFtpLoading(view, url)
    }

    override fun shouldOverrideHttpLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideHttpLoading(view, url)
    }
}
