// Stand-in for the loading button of the LoadingButtonAndroid library
// (br.com.simplepass:loading-button-android), which Maven Central does not serve. A Material
// button with the members the app calls: startAnimation shows a spinner in place of the text and
// takes no clicks, doneLoadingAnimation shows the done picture on the given colour,
// saveInitialState takes the button's look that revertAnimation brings back.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton

class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    private class State(val text: CharSequence?, val icon: Drawable?, val tint: ColorStateList?, val enabled: Boolean)

    private var initial: State? = null
    private var spinner: CircularProgressDrawable? = null

    /** True from startAnimation until the button is reverted. */
    var isLoading: Boolean = false
        private set

    /** Shows the spinner instead of the text; the button takes no clicks meanwhile. */
    fun startAnimation() {
        if (initial == null) saveInitialState()
        isLoading = true
        isClickable = false
        text = null
        // The spinner only becomes the button's icon, so the button keeps its size and shape,
        // unlike LoadingButtonAndroid, whose button shrinks into a circle around its spinner.
        icon = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.DEFAULT)
            setColorSchemeColors(currentTextColor)
            start()
        }.also { spinner = it }
        iconGravity = ICON_GRAVITY_TEXT_START
        iconPadding = 0
    }

    /** Ends the loading with [bitmap] shown on [fillColor]. */
    fun doneLoadingAnimation(fillColor: Int, bitmap: Bitmap) {
        stopSpinner()
        backgroundTintList = ColorStateList.valueOf(fillColor)
        icon = BitmapDrawable(resources, bitmap)
        iconTint = null
    }

    /** Brings back the text, colour and state the button had before startAnimation. */
    fun revertAnimation() {
        stopSpinner()
        isLoading = false
        initial?.let { restore(it) }
    }

    /** Takes the button's present look as the one revertAnimation brings back. */
    fun saveInitialState() {
        if (!isLoading) initial = State(text, icon, backgroundTintList, isEnabled)
    }

    private fun restore(state: State) {
        text = state.text
        icon = state.icon
        backgroundTintList = state.tint
        isClickable = true
        isEnabled = state.enabled
    }

    private fun stopSpinner() {
        spinner?.stop()
        spinner = null
    }
}
