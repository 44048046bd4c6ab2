/*
 * Makes a LiveData value act as a one-time signal. LiveData keeps its last value and hands it to
 * every new observer, for example after a view is rebuilt. An Event instead gives its content out
 * only once and then answers null, so observeOnce calls the handler just the first time.
 */
package io.brasarel.base.arch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A value that is handled once: a screen that comes back (or a second observer) does not see it
 * again.
 */
class Event<out T>(private val content: T) {
    /**
     * Once set, it never goes back to false. Any later observer, even a different one, gets null
     * from this Event.
     */
    private var handled = false

    /**
     * Marks the Event handled as the content is returned, so a second call, from this observer or
     * another, answers null.
     */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/** Observes one-shot events: [handler] gets each event's content once. */
fun <T> LiveData<Event<T>>.observeOnce(owner: LifecycleOwner, handler: (T) -> Unit) =
    observe(owner) { event -> event.getContentIfNotHandled()?.let(handler) }

/** The read-only face of a mutable LiveData. */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
