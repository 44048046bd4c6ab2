/*
 * Lists the banner placements: each has a short id used as a cache key, a full ad unit path and
 * the sizes it accepts.
 */
package io.brasarel.app.commercial

import com.google.android.gms.ads.AdSize

/**
 * Sealed, so the three objects below are the only units.
 */
sealed class AdUnit(
    val adUnitId: String,
    val adUnit: String,
    private val sizes: Array<Pair<Int, Int>>
) {
    /**
     * Builds new AdSize objects on each read; for example, Banner1 gives 300x250 and 336x280.
     */
    val adSizes get() = sizes.map { AdSize(it.width, it.height) }.toTypedArray()

    object Banner1 : AdUnit(
        "sampleapp_m_android_banner_1",
        "/YOUR_NETWORK_CODE/sampleapp_android/sampleapp_m_android_banner_1",
        arrayOf(
            Pair(300, 250),
            Pair(336, 280)
        )
    )

    object Banner2 : AdUnit(
        "sampleapp_m_android_banner_2",
        "/YOUR_NETWORK_CODE/sampleapp_android/sampleapp_m_android_banner_2",
        arrayOf(
            Pair(300, 250),
            Pair(336, 280)
        )
    )

    object BannerFeed : AdUnit(
        "sampleapp_m_android_banner_feed",
        "/YOUR_NETWORK_CODE/sampleapp_android/sampleapp_m_android_banner_feed",
        arrayOf(
            Pair(300, 250),
            Pair(336, 280)
        )
    )
}
