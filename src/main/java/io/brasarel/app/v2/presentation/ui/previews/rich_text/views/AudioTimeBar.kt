package io.brasarel.app.v2.presentation.ui.previews.rich_text.views

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.DefaultTimeBar

/**
 * The time bar of the rich-text audio player: media3's scrubbable bar.
 */
class AudioTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr)
