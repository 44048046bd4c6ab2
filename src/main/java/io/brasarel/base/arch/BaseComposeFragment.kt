/*
 * Hosts a subclass's composable in a fixed inflated layout and reacts to one-off navigation and UI
 * events from its view model. onViewCreated subscribes to both streams, then fills the root if it
 * is a ComposeView. Navigation goes to the NavController or a Custom Tab, toasts are shown here,
 * and all other events reach handleEvent.
 */
package io.brasarel.base.arch

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.brasarel.base.R
import androidx.lifecycle.ViewModel

/**
 * VM must be both a ViewModel and an IBaseViewModel of the same E that handleEvent accepts.
 */
abstract class BaseComposeFragment<VM, E>(
) : Fragment() where VM: ViewModel, VM: IBaseViewModel<E> {
    /**
     * Read in onViewCreated, so a subclass must be able to supply it by then.
     */
    protected abstract val viewModel: VM

    /**============= **
     * UI - COMPOSABLE
     * ============= **/

    @Composable
    protected abstract fun Content()

    /**============= **
     * VIEWS
     * ============= **/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.base_compose_fragment,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**============= **
         * OBSERVE
         * ============= **/

        viewModel.navigation.observeOnce(viewLifecycleOwner, ::handleNavCommand)
        // Both subscriptions use viewLifecycleOwner, so they are tied to this view instance and
        // are made again each time the view is recreated.
        viewModel.events.observeOnce(viewLifecycleOwner, ::handleEventInternal)

        /**============= **
         * UI - COMPOSE
         * ============= **/

        when(view) {
            is ComposeView -> {
                // Keeps the composition until the fragment's view lifecycle is destroyed, rather
                // than disposing it whenever the view leaves the window.
                view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                view.setContent { Content() }
            }
        }
    }

    /**============= **
     * EVENT - HANDLER
     * ============= **/

    @Suppress("UNCHECKED_CAST")
    private fun handleEventInternal(event: BaseUIEvent) = when (event) {
        is BaseUIEvent.Event -> (event.value as? E)?.let { handleEvent(it) }
        is BaseUIEvent.ShowToast -> handleToast(event.message)
        is BaseUIEvent.ShowToastRes -> handleToast(event.message)
    }

    // helper function
    private fun handleToast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    /**
     * The overload is picked by the static type of each event's message, and the Int form takes a
     * string resource id. requireContext throws if the fragment is no longer attached.
     */
    private fun handleToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()


    // event handler
    protected abstract fun handleEvent(event: E)

    /**
     * The when is exhaustive over the command kinds. findNavController throws if the fragment is
     * not inside a NavHost, and external URLs open in a Custom Tab with default options.
     */
    internal fun handleNavCommand(command: NavigationCommand) = when (command) {
        is NavigationCommand.ToDirection -> this.findNavController().navigate(command.direction, command.navOptions)
        is NavigationCommand.ToDeepLink -> this.findNavController().navigate(command.deeplink, command.navOptions)
        is NavigationCommand.ToExternalUrl -> CustomTabsIntent.Builder()
            .build()
            .launchUrl(requireContext(), Uri.parse(command.url))
        // Back goes through the open navigateBack so a subclass can change what going back does.
        NavigationCommand.Back -> navigateBack()

    }

    /**============= **
     * NAVIGATION
     * ============= **/

    open fun navigateBack() {
        // The Boolean from navigateUp is dropped, so nothing happens when there is no up
        // destination.
        findNavController().navigateUp()
    }
}
