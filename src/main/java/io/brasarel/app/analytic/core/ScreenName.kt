package io.brasarel.app.analytic.core

/** The name under which analytics reports a screen. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenName(val value: String)
