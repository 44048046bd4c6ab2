package io.brasarel.base.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] once the fragment is started; it is cancelled when the fragment is destroyed. */
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    lifecycle.withStarted { }
    block()
}

/** Runs [block] once the fragment is resumed; it is cancelled when the fragment is destroyed. */
fun Fragment.launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    lifecycle.withResumed { }
    block()
}
