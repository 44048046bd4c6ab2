/*
 * String extensions that classify a URL as a Facebook, Instagram or Twitter link by testing the
 * whole string against precompiled patterns.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter

private val facebookRegex = Regex("^(http|https)://(www\\.)?(facebook|fb)\\.com/(.*)?\$")

private val instagramRegex = Regex("^(http|https)://(www\\.)?(instagram\\.com|instagr\\.am)/(.*)\$")

private val twitterRegex = Regex("^(http|https)://(www\\.)?(twitter\\.com|t\\.co)/(.*)?\$")

/**
 * matches must cover the entire string, so leading or trailing whitespace makes the test fail.
 */
fun String.isFacebookLink(): Boolean = facebookRegex.matches(this)
fun String.isInstagramLink(): Boolean = instagramRegex.matches(this)
fun String.isTwitterLink(): Boolean = twitterRegex.matches(this)
