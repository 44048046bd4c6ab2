package io.brasarel.app.utils

/** True for text with at least one non-blank character. */
fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()
