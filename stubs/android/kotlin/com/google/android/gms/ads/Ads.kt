// Stand-in for Google's mobile ads SDK (play-services-ads), which this build cannot have: only the
// members the app calls. MobileAds keeps whether it was initialised; a banner load shows a plain
// placeholder banner ("Ad" on a solid shape) after a short delay and tells the listener it loaded.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    override fun toString() = "${width}x$height"
}

/** Callbacks of an ad view; every one does nothing unless overridden. */
abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

/** Why an ad did not load. */
class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError($code, $message)"
}

/** Request settings that apply to all ad requests. */
class RequestConfiguration private constructor() {
    class Builder {
        fun build() = RequestConfiguration()
    }
}

/** The SDK's global state: whether it was initialised. */
object MobileAds {
    @Volatile var isInitialized = false
        private set

    fun initialize(context: Context) {
        isInitialized = true
    }

    /**
     * The configuration is ignored in this stub, while the SDK applies it to every later ad
     * request.
     */
    fun setRequestConfiguration(configuration: RequestConfiguration) {}

    /**
     * The volume is ignored here, while the SDK applies it to ad audio.
     */
    fun setAppVolume(volume: Float) {}

    internal val main = Handler(Looper.getMainLooper())
}
