/*
 * Binds an ad slot of the news list. It takes an AdUnit, gets a banner view from GoogleAdsCache
 * keyed by the unit and the adapter position, and puts that banner as the only child of the cell's
 * root. Nothing happens until mobile ads initialization has been started. After that, each bind
 * also asks the cache once more for the same unit.
 */
package io.brasarel.app.ui.adapter

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import io.brasarel.app.commercial.AdUnit
import io.brasarel.app.commercial.GoogleAdsCache
import io.brasarel.app.commercial.GoogleAdsHelper
import io.brasarel.app.databinding.CardGoogleAdBinding

class GoogleAdCell(
    private val binding: CardGoogleAdBinding,
    onAction: (BaseNewsAdapter.Action) -> Unit
) : NewsCell(binding, onAction) {
    private val TAG = "ADS_CELL"
    /**
     * Each cell keeps one listener that only logs the load result with the cell's current
     * position, and every banner it binds reuses that listener.
     */
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            Log.d(TAG, "onAdFailedToLoad() called with: error = $error : ${absoluteAdapterPosition}")
        }

        override fun onAdLoaded() {
            Log.d(TAG, "onAdLoaded() called: ${absoluteAdapterPosition}")
        }
    }

    override fun bind(data: Any?) {
        // Data that isn't an AdUnit, or a bind before ads start, leaves the cell as it was,
        // including any earlier banner.
        val googleAdUnit = data as? AdUnit ?: return
        if (!GoogleAdsHelper.isMobileAdsInitializeCalled.get()) return
        Log.d("GoogleAdsCache", "load ad ${googleAdUnit.adUnitId}, position: $absoluteAdapterPosition")
        val bannerAdView = GoogleAdsCache.get(itemView.context, googleAdUnit, absoluteAdapterPosition)
        if (googleAdUnit == AdUnit.BannerFeed) {
            // prepare one ad view for next uses
            val nextAd = absoluteAdapterPosition + 7
            GoogleAdsCache.get(itemView.context, googleAdUnit, nextAd)
        } else if (googleAdUnit == AdUnit.Banner1) {
            // Banner1 and Banner2 are asked for again with a null position.
            GoogleAdsCache.get(itemView.context, googleAdUnit, null)
        } else if (googleAdUnit == AdUnit.Banner2) {
            GoogleAdsCache.get(itemView.context, googleAdUnit, null)
        }

        bannerAdView.adListener = adListener
        // Clearing the root first keeps only the new banner in the cell.
        binding.root.removeAllViews()
        binding.root.addView(bannerAdView)
    }
}
