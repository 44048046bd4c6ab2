package io.brasarel.base.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] while the fragment is at least started: it pauses while the fragment is stopped
 * (its view may be gone) and is cancelled when the fragment is destroyed.
 */
@Suppress("DEPRECATION")
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launchWhenStarted(block)

/** Runs [block] while the fragment is resumed, paused otherwise; cancelled when it is destroyed. */
@Suppress("DEPRECATION")
fun Fragment.launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launchWhenResumed(block)
