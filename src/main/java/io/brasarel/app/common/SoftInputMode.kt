package io.brasarel.app.common

/** The soft-keyboard mode a screen asks for (a WindowManager.LayoutParams.SOFT_INPUT_* value). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SoftInputMode(val mode: Int)
