// Stand-in for Google's mobile ads SDK (play-services-ads): a full-screen ad that can be shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity

/** A full-screen ad, shown over the activity. */
abstract class InterstitialAd {
    abstract fun show(activity: Activity)
}
