/*
 * Shows a YouTube video in a WebView while native views supply the play button and time bar.
 * setUrl pulls an 11-character video id from the URL, stores it and loads an HTML page from a raw
 * resource. The page talks back through the "bridge" JavaScript interface: it can read the id with
 * getVideoId, gets autoplay on onReady, and reports state and timeline changes that update the
 * icon and time bar. Commands go the other way through Player, which calls the page's play(),
 * pause() and seek() functions. Bridge callbacks run off the UI thread, so every view update is
 * posted.
 */
package io.brasarel.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.TimeBar
import io.brasarel.app.R
import io.brasarel.app.databinding.OembedPlayerViewBinding
import io.brasarel.app.extentions.intents
import kotlin.properties.Delegates

/**
 * A YouTube player backed by a WebView with native playback controls.
 */
class YoutubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val TAG = "OembedPlayerView"

    /**
     * Playback state from youtube player.
     */
    private enum class PlaybackState {
        Unstarted, Ended, Playing, Paused, Buffering, VideoCued
    }

    private var videoID: String = ""
    /**
     * The observer runs after every assignment, even when the value is unchanged, and swaps the
     * play button icon to match.
     */
    private var playbackState: PlaybackState by Delegates.observable(PlaybackState.Unstarted) {
            _, _, newValue -> updatePlaybackState(newValue)
    }

    /**
     * Inflating with attachToRoot true adds the layout as a child of this view. It must be
     * declared before player, because Player needs binding.webView and property initializers run
     * in declaration order.
     */
    private val binding = OembedPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val player: Player = Player(binding.webView)

    init {
        setupWebView()
        // The WebView stays hidden until onPageFinished makes it visible.
        binding.webView.visibility = View.INVISIBLE
        // This replaces the listener set in setupWebView, which runs just before it. Buffering
        // shows the pause icon, but a click then calls play(), because only Playing leads to
        // pause().
        binding.play.setOnClickListener {
            if (playbackState == PlaybackState.Playing) player.pause() else player.play()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets onReady start playback with no tap.
            mediaPlaybackRequiresUserGesture = false
        }

        binding.webView.webViewClient = YoutubeWebViewClient()
        binding.webView.webChromeClient = YoutubeWebChromeClient()
        // The page reaches PlayerBridge through the global name "bridge", and only its
        // @JavascriptInterface methods are exposed.
        binding.webView.addJavascriptInterface(PlayerBridge(), "bridge")

        binding.timebar.setBufferedColor(Color.WHITE)
        binding.play.setOnClickListener { player.play() }
        binding.timebar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) = Unit

            override fun onScrubMove(timeBar: TimeBar, position: Long) = Unit

            // Seeks only when the scrub ends, using the position in milliseconds.
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                player.seekTo(position)
            }
        })
    }

    private fun updatePlaybackState(value: PlaybackState) {
        val icon = when (value) {
            PlaybackState.Unstarted -> R.drawable.rt_ic_play
            PlaybackState.Ended -> R.drawable.rt_ic_play
            PlaybackState.Playing -> R.drawable.rt_ic_pause
            PlaybackState.Paused -> R.drawable.rt_ic_play
            PlaybackState.Buffering -> R.drawable.rt_ic_pause
            PlaybackState.VideoCued -> R.drawable.rt_ic_play
        }
        // State changes arrive through the bridge, off the UI thread.
        binding.play.post { binding.play.setImageResource(icon) }
    }

    /**
     * Get controls root.
     */
    fun getControls(): ConstraintLayout = binding.controls

    /**
     * Get webview component.
     */
    fun getWebview(): WebView = binding.webView

    /**
     * Call onPause on underlying webview.
     */
    fun onPause() = binding.webView.onPause()

    /**
     * Call onResume on underlying webview.
     */
    fun onResume() = binding.webView.onResume()

    /**
     * Sets the youtube url.
     *
     * @param url Url of the youtube video.
     */
    fun setUrl(url: String) {
        // If the URL does not match, the method returns early and the previous id and page stay.
        val videoID = getYouTubeVideoId(url) ?: return

        this.videoID = videoID
        // The page is loaded unchanged, so the id is not written into it. The page has to ask for
        // it through getVideoId.
        val htmlString =
            resources.openRawResource(R.raw.youtube_player).bufferedReader().use { it.readText() }

        binding.webView.loadData(htmlString, "text/html", "UTF-8")
    }

    companion object {
        private fun getYouTubeVideoId(url: String): String? {
            // Group 1 captures exactly 11 characters other than a quote, &, ?, / or whitespace.
            // For example, "youtu.be/abcdefghijk?t=3" and "youtube.com/watch?v=abcdefghijk&list=x"
            // both give "abcdefghijk". A shorter id gives null.
            val regex =
                "(?:https?://)?(?:www\\.)?(?:youtube\\.com/(?:[^/]+/.+/|(?:v|e(?:mbed)?)?/|.*[?&]v=|shorts/)|youtu\\.be/)([^\"&?/\\s]{11})".toRegex()
            val matchResult = regex.find(url)
            return matchResult?.groups?.get(1)?.value
        }
    }

    /**
     * Calls the page's JavaScript functions and ignores their results.
     */
    private class Player(val webView: WebView) {
        /**
         * Bridge callbacks such as onReady arrive off the UI thread, and evaluateJavascript must
         * run on the UI thread, so every call is posted to the WebView, which runs it once attached.
         */
        fun play() = webView.post { webView.evaluateJavascript("play()") {} }

        fun pause() = webView.post { webView.evaluateJavascript("pause()") {} }

        /**
         * Converts milliseconds to seconds: 90500 becomes seek(90.5).
         */
        fun seekTo(position: Long) = webView.post {
            webView.evaluateJavascript("seek(${position / 1000f})") {}
        }
    }

    private inner class YoutubeWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Cancels every navigation inside the WebView and passes the URL to intents.openUrl.
            // Returning true keeps the player page loaded.
            request?.url?.let { context.intents.openUrl(it) }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Handler is null while the view is detached. The post is then skipped and the WebView
            // stays invisible.
            handler?.post { binding.webView.visibility = View.VISIBLE }
        }
    }

    private inner class YoutubeWebChromeClient : WebChromeClient()

    private inner class PlayerBridge {
        @JavascriptInterface
        fun onApiChange() {
            Log.d(TAG, "onApiChange() called")
        }

        @JavascriptInterface
        fun onError(data: String) {
            Log.d(TAG, "onError() called with: data = $data")
        }

        @JavascriptInterface
        fun onPlaybackQualityChange(data: String) {
            Log.d(TAG, "onPlaybackQualityChange() called with: data = $data")
        }

        @JavascriptInterface
        fun onPlaybackRateChange(data: String) {
            Log.d(TAG, "onPlaybackRateChange() called with: data = $data")
        }

        @JavascriptInterface
        fun onReady() {
            Log.d(TAG, "onReady() called")
            // Starts playback as soon as the page says it is ready.
            player.play()
        }

        @JavascriptInterface
        fun onStateChange(state: String) {
            // Maps the state codes sent by the page. Any other value, including "-1" and "4",
            // becomes Unstarted. The assignment triggers the icon update.
            playbackState = when (state) {
                "0" -> PlaybackState.Ended
                "1" -> PlaybackState.Playing
                "2" -> PlaybackState.Paused
                "3" -> PlaybackState.Buffering
                "5" -> PlaybackState.VideoCued
                else -> PlaybackState.Unstarted
            }
            Log.d(TAG, "onStateChange() called with: state = $state")
        }

        @JavascriptInterface
        fun onTimeLineUpdated(duration: String, position: String, buffering: String) {
            Log.d(
                TAG,
                "onTimeLineUpdated() called with: duration = $duration, position = $position, buffering = $buffering",
            )
            // When the WebView is detached, its handler is null and the update is dropped.
            binding.webView.handler?.post {
                // If any of the three strings fails to parse, the exception skips all three time
                // bar updates.
                try {
                    // Seconds become milliseconds. For example, duration "200.5", position "12.25"
                    // and buffering "0.5" give 200500, 12250 and 100250.
                    val durationL = (duration.toFloat() * 1000).toLong()
                    val positionL = (position.toFloat() * 1000).toLong()
                    // buffering is reported as a fraction of the duration
                    val bufferingL = (buffering.toFloat() * durationL).toLong()

                    binding.timebar.setDuration(durationL)
                    binding.timebar.setPosition(positionL)
                    binding.timebar.setBufferedPosition(bufferingL)
                } catch (e: Exception) {
                }
            }
        }

        @JavascriptInterface
        fun onYouTubeIframeAPIReady() {
            Log.d(TAG, "onYouTubeIframeAPIReady() called")
        }

        @JavascriptInterface
        fun getVideoId(): String {
            Log.d(TAG, "getVideoId() called")
            // Called on a bridge thread. Returns an empty string until setUrl has accepted a URL.
            return videoID
        }
    }
}
