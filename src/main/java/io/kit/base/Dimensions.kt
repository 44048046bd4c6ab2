package io.kit.base

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many density-independent pixels, in whole pixels of the device's screen. */
val Int.dpI: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
