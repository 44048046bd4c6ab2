/*
 * Holds one reusable composable lambda that draws a title: the select-story label, ": ", then the
 * feed-edit title. It is built once with a fixed key and tracked set to false, then cast to
 * Function2 of Composer and Int so callers can invoke it directly.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import io.brasarel.app.R

object ComposableSingletonsProfileFeedEditorFragmentKt {
    @Suppress("UNCHECKED_CAST")
    internal var selectStoryTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1779801395,
        tracked = false,
        block = @Composable {
            Text(buildAnnotatedString {
                append(stringResource(R.string.label_action_select_story))
                append(": ")
                // Only this last string takes the primary color; the label and separator keep the
                // default Text color.
                withStyle(style = SpanStyle(color = colorResource(R.color.brasarel_primary))) {
                    append(stringResource(R.string.profile_feed_edit_title))
                }
            })
        }
    ) as Function2<Composer, Int, Unit>
}
