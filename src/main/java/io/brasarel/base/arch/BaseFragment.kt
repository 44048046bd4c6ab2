/*
 * Gives a screen the plumbing it shares with every other screen: it inflates and owns a view
 * binding, and it listens to its view model's one-shot navigation and UI event streams. Each
 * stream is observed with the view's lifecycle, so the listeners go away with the view and are
 * added again when the view is rebuilt. Navigation commands become NavController calls or a Custom
 * Tab. UI events become toasts, or go to the subclass's handleEvent. The binding is set in
 * onCreateView and cleared in onDestroyView, so binding may be read only between the two.
 */
package io.brasarel.base.arch

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * A screen on a view binding and a view model: it follows the view model's navigation commands and
 * shows its toasts; screen events go to handleEvent, and onReady sets the screen up once the view
 * exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM, E>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() where VM : ViewModel, VM : IBaseViewModel<E> {

    protected abstract val viewModel: VM

    /**
     * Holds the binding only while the view lives, so that the fragment does not keep a destroyed
     * view tree in memory.
     */
    private var _binding: VB? = null

    /** The view's binding, while the view exists. */
    protected val binding: VB get() = checkNotNull(_binding) { "no view" }

    /**
     * Gets the payload of each BaseUIEvent.Event posted through postEvent, on the main thread,
     * while the view exists.
     */
    protected abstract fun handleEvent(event: E)

    /**
     * Runs after both observers are registered, so anything the view model posts during setup
     * reaches this view.
     */
    protected abstract fun onReady(savedInstanceState: Bundle?)

    /**
     * Passes false for attach, because the fragment manager adds the returned root to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner rather than the fragment, so a rebuilt view does not pile up
        // duplicate observers. The Event wrapper stops a command that was already handled from
        // running again on the new view.
        viewModel.navigation.observeOnce(viewLifecycleOwner, ::handleNavCommand)
        viewModel.events.observeOnce(viewLifecycleOwner, ::handleEventInternal)
        onReady(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after super, so that any later access to binding fails with "no
        // view".
        _binding = null
    }

    /**
     * E is erased at run time, so the cast cannot check the payload's type; only a null payload is
     * kept from handleEvent.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun handleEventInternal(event: BaseUIEvent) = when (event) {
        is BaseUIEvent.Event -> (event.value as? E)?.let { handleEvent(it) }
        is BaseUIEvent.ShowToast -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
        is BaseUIEvent.ShowToastRes -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Open, so a screen can catch some commands itself and call super for the rest. Back uses
     * navigateUp, which follows the graph's up path rather than the system back stack.
     */
    protected open fun handleNavCommand(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.ToDirection -> findNavController().navigate(command.direction, command.navOptions)
            is NavigationCommand.ToDeepLink -> findNavController().navigate(command.deeplink, command.navOptions)
            is NavigationCommand.ToExternalUrl -> CustomTabsIntent.Builder().build()
                .launchUrl(requireContext(), Uri.parse(command.url))
            NavigationCommand.Back -> findNavController().navigateUp()
        }
    }
}
