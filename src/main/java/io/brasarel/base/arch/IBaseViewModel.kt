/*
 * Defines how a view model drives its screen without holding a reference to it. The view model
 * calls navigate, showToast or postEvent. ViewModelChannel wraps each call as a NavigationCommand
 * or BaseUIEvent inside an Event and posts it to one of two LiveData streams. BaseFragment
 * observes both streams with observeOnce. Because the calls use postValue, they may come from any
 * thread.
 */
package io.brasarel.base.arch

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * A view model that drives its screen through one-shot navigation commands and UI events, with
 * screen events of type E.
 */
interface IBaseViewModel<E> {
    /**
     * Read-only to the screen; only the channel's own methods write to it.
     */
    val navigation: LiveData<Event<NavigationCommand>>
    val events: LiveData<Event<BaseUIEvent>>

    fun navigate(direction: NavDirections, navOptions: NavOptions? = null)
    fun navigate(deeplink: Uri, navOptions: NavOptions? = null)
    fun navigateBack()
    fun postEvent(event: E)
    fun showToast(message: String)
    fun showToast(@StringRes message: Int)
}

/** The commands and events of one view model; view models delegate IBaseViewModel to it. */
class ViewModelChannel<E> : IBaseViewModel<E> {
    private val _navigation = MutableLiveData<Event<NavigationCommand>>()
    private val _events = MutableLiveData<Event<BaseUIEvent>>()
    override val navigation: LiveData<Event<NavigationCommand>> = _navigation
    override val events: LiveData<Event<BaseUIEvent>> = _events

    /**
     * postValue hands the value to the main thread later. If two commands are posted before it
     * runs, only the last one is delivered.
     */
    private fun go(command: NavigationCommand) = _navigation.postValue(Event(command))
    /**
     * Has the same postValue rule: when two toasts or events are posted in quick succession from a
     * background thread, the earlier one can be replaced before any observer sees it.
     */
    private fun send(event: BaseUIEvent) = _events.postValue(Event(event))

    override fun navigate(direction: NavDirections, navOptions: NavOptions?) = go(NavigationCommand.ToDirection(direction, navOptions))
    override fun navigate(deeplink: Uri, navOptions: NavOptions?) = go(NavigationCommand.ToDeepLink(deeplink, navOptions))
    override fun navigateBack() = go(NavigationCommand.Back)
    override fun postEvent(event: E) = send(BaseUIEvent.Event(event))
    override fun showToast(message: String) = send(BaseUIEvent.ShowToast(message))
    override fun showToast(message: Int) = send(BaseUIEvent.ShowToastRes(message))
}
