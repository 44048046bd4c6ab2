package io.brasarel.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The SDK's event bus (Brasarel.events): what happens in the app, for the screens that follow it
 * (a profile reloads its posts on any event).
 */
class Events {
    /** The events as they are posted; none is kept for later subscribers. */
    val events = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    /** Hands each event of type [T] to [action] while [scope] lives. */
    inline fun <reified T> subscribe(scope: CoroutineScope, crossinline action: suspend (T) -> Unit): Job =
        events.filterIsInstance<T>().onEach { action(it) }.launchIn(scope)
}
