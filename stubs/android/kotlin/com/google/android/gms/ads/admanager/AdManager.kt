// Stand-in for Google Ad Manager's banner and interstitial classes (play-services-ads), which this
// build cannot have: only the members the app calls. A banner view shows a plain placeholder
// ("Ad" on a solid shape) of its first size once loaded; an interstitial loads after a short delay
// and shows as a plain full-screen placeholder with a close button.
package com.google.android.gms.ads.admanager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd

/** An ad request; it carries no targeting here. */
class AdManagerAdRequest private constructor() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}

/** A banner view for an ad unit: a placeholder banner of its first size once loaded. */
class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var sizes: List<AdSize> = emptyList()

    fun setAdSizes(vararg sizes: AdSize) {
        this.sizes = sizes.toList()
    }

    fun loadAd(request: AdManagerAdRequest) {
        val size = sizes.firstOrNull()
        // A missing ad unit id or size goes to onAdFailedToLoad in this stub, while the SDK's
        // loadAd throws IllegalStateException.
        if (adUnitId == null || size == null || !MobileAds.isInitialized) {
            MobileAds.main.post { adListener?.onAdFailedToLoad(LoadAdError(1, "Invalid request")) }
            return
        }
        // No request is sent: after 100 ms a fixed placeholder is shown for any ad unit, unlike
        // the SDK, which fetches a served ad.
        MobileAds.main.postDelayed({
            removeAllViews()
            val density = resources.displayMetrics.density
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(0x55, 0x6B, 0x2F))
            }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER))
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
        }, 100)
    }
}

/** Loads an interstitial ad. */
abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: AdManagerInterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** A loaded interstitial ad of an ad unit. */
class AdManagerInterstitialAd private constructor(val adUnitId: String) : InterstitialAd() {

    override fun show(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0x55, 0x6B, 0x2F))
            addView(TextView(activity).apply {
                text = "Ad"
                textSize = 32f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            })
            addView(TextView(activity).apply {
                text = "Close ad"
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setPadding(0, 48, 0, 0)
                setOnClickListener { dialog.dismiss() }
            })
        })
        dialog.show()
    }

    companion object {
        fun load(
            context: Context,
            adUnitId: String,
            request: AdManagerAdRequest,
            callback: AdManagerInterstitialAdLoadCallback,
        ) {
            MobileAds.main.postDelayed({
                if (MobileAds.isInitialized) callback.onAdLoaded(AdManagerInterstitialAd(adUnitId))
                else callback.onAdFailedToLoad(LoadAdError(1, "MobileAds not initialised"))
            }, 100)
        }
    }
}
