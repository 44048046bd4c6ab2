/*
 * Checks the IME insets of the fragment's view on every global layout and calls the listener only
 * when visibility flips. The view must already exist when the observer is built, since requireView
 * throws otherwise.
 */
package io.brasarel.app.common

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a screen when the soft keyboard opens or closes, and its height, while the screen's view
 * exists. Create it in onViewCreated.
 */
class KeyboardObserver(fragment: Fragment, private val listener: (opened: Boolean, height: Int) -> Unit) {
    /**
     * Null until the first reading, so the first layout always reports, whether the keyboard is
     * open or closed.
     */
    private var opened: Boolean? = null

    init {
        val view = fragment.requireView()
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // There are no insets before the view is attached; this layout is skipped and the
            // check runs again on the next one.
            val insets = ViewCompat.getRootWindowInsets(view) ?: return@OnGlobalLayoutListener
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (visible != opened) {
                opened = visible
                listener(visible, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The layout listener is removed when the view is destroyed, so it does not outlive the
        // view.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }
}
