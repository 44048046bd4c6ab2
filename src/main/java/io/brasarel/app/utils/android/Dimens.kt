package io.brasarel.app.utils.android

import io.kit.base.dpI

/** This many dp in pixels, on the device's screen. */
fun Int.getDpI(): Int = dpI
