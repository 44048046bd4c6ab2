/*
 * Base screen whose coroutines run on the fragment's lifecycleScope and stop when the fragment is
 * destroyed. The back callback starts disabled and is tied to the view lifecycle, so it is removed
 * along with the view.
 */
package io.brasarel.app.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A screen on a layout whose coroutines live as long as the fragment. Back presses reach
 * onBackPress once a screen enables backPressedCallback.
 */
abstract class AppFragment(@LayoutRes layout: Int) : Fragment(layout), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /**
     * While disabled, back presses pass to other callbacks or to the default handling; subclasses
     * set isEnabled to route them to onBackPress.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = onBackPress()
    }

    open fun onBackPress() {}

    /** Follows a navigation action of this screen. */
    fun go(direction: NavDirections) = findNavController().navigate(direction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on each view creation with that view's owner; subclasses that override
        // onViewCreated must call super to get it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }
}
