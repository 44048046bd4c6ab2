/*
 * A text field whose inner EditText is read and written as a plain String.
 */
package io.brasarel.app.ui.start.login

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** A labelled text field of the login form whose text is a plain String. */
class LoginField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputLayout(context, attrs) {

    /**
     * Returns an empty string when there is no inner EditText or its text is null, so callers
     * never see null.
     */
    val text: String get() = editText?.text?.toString().orEmpty()

    /**
     * Does nothing when there is no inner EditText.
     */
    fun setText(text: String) {
        editText?.setText(text)
    }
}
