/*
 * Keeps one banner view per ad unit and optional tag, creating and loading it on the first request
 * and returning the same view afterwards. get builds the key, then reuses or creates the view. It
 * also detaches the view from any old parent so the caller can add it to a new container. preload
 * calls get for each unit so loading starts early.
 */
package io.brasarel.app.commercial

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

object GoogleAdsCache {
    private val cache = mutableMapOf<String, AdManagerAdView>()
    val TAG = "ADS_CACHE"


    fun get(context: Context, adUnit: AdUnit, tag: Int? = null): AdManagerAdView {
        // The tag separates views of one unit. For example, BannerFeed with tag 3 uses the key
        // sampleapp_m_android_banner_feed:3, while no tag uses the bare unit id.
        val key = if (tag == null) {
            adUnit.adUnitId
        } else {
            "${adUnit.adUnitId}:$tag"
        }
        Log.d(TAG, "load ad ${adUnit.adUnitId}, for tag: $tag, cache:${if(cache[key] != null)"match" else "miss"}")
        return (cache[key] ?: AdManagerAdView(context).apply {
            setAdSizes(*adUnit.adSizes)
            adUnitId = adUnit.adUnit
            loadAd(AdManagerAdRequest.Builder().build())
            adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.d(TAG, "onAdClicked() called")
                }

                override fun onAdClosed() {
                    Log.d(TAG, "onAdClosed() called")
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad(${adUnit.adUnit}) called with: error = $error")
                }

                override fun onAdImpression() {
                    Log.d(TAG, "onAdImpression() called")
                }

                override fun onAdLoaded() {
                    Log.d(TAG, "onAdLoaded() called")
                }

                override fun onAdOpened() {
                    Log.d(TAG, "onAdOpened() called")
                }

                override fun onAdSwipeGestureClicked() {
                    Log.d(TAG, "onAdSwipeGestureClicked() called")
                }
            }
            // Stored before the view is returned, so the next get with the same key reuses it
            // instead of sending another request.
            cache[key] = this
        }).apply {
            // A cached view may still be attached to a previous container
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * Warms only the untagged keys, so a later get with a tag still builds a new view.
     */
    fun preload(context: Context, vararg ads: AdUnit) = ads.forEach {
        get(context, it)
    }
}
