/*
 * Collects a flow within the fragment's view lifecycle. Collection stops below STARTED and starts
 * anew when the view is started again, so a cold flow restarts from its beginning. Call it only
 * once the view exists.
 */
package io.brasarel.app.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Shows each value of [flow] with [action] while the fragment's view is started. */
fun <T> Fragment.bind(flow: Flow<T>, action: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}
