package io.brasarel.app.common

/** The orientation a screen is laid out for (an ActivityInfo.SCREEN_ORIENTATION_* value). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenOrientation(val value: Int)
