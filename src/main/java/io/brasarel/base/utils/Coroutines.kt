/*
 * Offers two small coroutine helpers. One is a launcher tied to a fragment's view. The other is a
 * Flow operator that runs a side action once, on the first value of each collection.
 */
package io.brasarel.base.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Runs [block] while the fragment's view lives. */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/** Passes every value on, and hands the first one to [action] before passing it. */
fun <T> Flow<T>.onFirst(action: suspend (T) -> Unit): Flow<T> = flow {
    // Lives inside the flow builder, so every new collection starts over and runs action on its
    // own first value.
    var first = true
    collect { value ->
        if (first) {
            first = false
            // Runs before the value is emitted, so a suspending action holds back the first value
            // until it returns.
            action(value)
        }
        emit(value)
    }
}
