/*
 * Shows the add button as a vertical column of options above a floating action button, all aligned
 * to the end. The options are made once, one per FabMenu entry, and start hidden. A tap on the
 * button flips each option's visibility. Picking an option hides them all and then calls the
 * listener set by setOnSelected.
 */
package io.brasarel.editor.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.brasarel.editor.ui.R

/** The add button: a tap shows the kinds of post (FabMenu) to pick from. */
class ExpandableFabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * Defaults to doing nothing, so a tap made before setOnSelected is called is lost.
     */
    private var onSelected: (FabMenu) -> Unit = {}
    private val options: List<TextView> = FabMenu.entries.map { kind ->
        TextView(context).apply {
            // Shows the enum constant's name as it is, NewArticle for example, not a string
            // resource.
            text = kind.name
            isVisible = false
            setOnClickListener {
                // The options collapse before the listener runs, so a listener that navigates away
                // leaves the menu closed.
                collapse()
                onSelected(kind)
            }
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        // Options are added before the button, so in this vertical layout they sit above it.
        options.forEach(::addView)
        addView(FloatingActionButton(context).apply {
            setImageResource(R.drawable.ic_add_plus)
            // Flips each option on its own. Since all of them are made hidden and change together,
            // they show and hide as one group.
            setOnClickListener { options.forEach { it.isVisible = !it.isVisible } }
        })
    }

    private fun collapse() = options.forEach { it.isVisible = false }

    fun setOnSelected(listener: (FabMenu) -> Unit) {
        onSelected = listener
    }
}
