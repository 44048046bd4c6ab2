/*
 * Starts the Mobile Ads SDK and manages a single interstitial ad through a state flow the UI can
 * observe. init records the Application, configures and starts the SDK, mutes ad audio, sets the
 * flag and then requests an interstitial. loadInterstitial runs only once that flag is set. It
 * moves the state from Idle or Error to Loading, and the load callback then sets Loaded or Error.
 * Both show methods set Shown, which also blocks any further load here.
 */
package io.brasarel.app.commercial

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object GoogleAdsHelper {
    /**
     * Set in init before the flag below turns true, so loadInterstitial can use it once its flag
     * check passes.
     */
    private lateinit var app: Application
    var isMobileAdsInitializeCalled = AtomicBoolean(false)

    object Config {
        const val INTERSTITIAL_ID = "/YOUR_NETWORK_CODE/sampleapp_android/sampleapp_m_android_interstitial_1"
    }

    sealed class InterstitialAdState {
        object Idle : InterstitialAdState()
        object Loading : InterstitialAdState()
        data class Loaded(val ad: AdManagerInterstitialAd) : InterstitialAdState()
        object Error : InterstitialAdState()
        object Shown : InterstitialAdState()
    }

    private val _interstitial = MutableStateFlow<InterstitialAdState>(InterstitialAdState.Idle)
    val interstitial: StateFlow<InterstitialAdState> = _interstitial.asStateFlow()

    fun init(context: Context) {
        Log.d(TAG, "GoogleAdsHelper.init")
        app = context.applicationContext as Application
        RequestConfiguration.Builder()
            .build().let {
                MobileAds.setRequestConfiguration(it)
                MobileAds.initialize(context)
                MobileAds.setAppVolume(0f)
                isMobileAdsInitializeCalled.set(true)
                loadInterstitial()
            }
    }

    fun loadInterstitial() {
        if (!isMobileAdsInitializeCalled.get()) {
            return
        }
        // Only Idle and Error reach the request, so repeated calls while an ad is pending, ready
        // or shown send nothing.
        when (_interstitial.value) {
            is InterstitialAdState.Loaded,
            is InterstitialAdState.Loading,
            InterstitialAdState.Shown-> return
            else -> {
                _interstitial.value = InterstitialAdState.Loading
            }
        }
        val adRequest = AdManagerAdRequest.Builder().build()

        AdManagerInterstitialAd.load(
            app,
            Config.INTERSTITIAL_ID,
            adRequest,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad(${Config.INTERSTITIAL_ID}) called with: error = $error")
                    // Error lets a later loadInterstitial call try again.
                    _interstitial.value = InterstitialAdState.Error
                }

                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    Log.d(TAG, "onAdLoaded() called with: ad = $ad")
                    _interstitial.value = InterstitialAdState.Loaded(ad)
                }
            })

    }

    /**
     * Sets Shown for whatever ad is passed, even one not held in the Loaded state.
     */
    fun showInterstitial(activity: Activity, ad: InterstitialAd) {
        _interstitial.value = InterstitialAdState.Shown
        ad.show(activity)
    }

    /**
     * Does nothing unless an ad is Loaded. The state changes before show, so a second call finds
     * Shown and cannot show the same ad again.
     */
    fun tryShowInterstitial(activity: Activity) {
        val state = _interstitial.value
        if(state is InterstitialAdState.Loaded) {
            _interstitial.value = InterstitialAdState.Shown
            state.ad.show(activity)
        }
    }

    const val TAG = "ADS"
}
