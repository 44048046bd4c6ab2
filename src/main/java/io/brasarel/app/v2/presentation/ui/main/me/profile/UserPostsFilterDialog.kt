/*
 * A bottom sheet that edits a post filter and returns it through a callback. show copies the
 * starting range, the types and the callback into a new dialog's fields. Content copies them into
 * Compose state, and the radio rows and checkboxes change only that state. Apply passes the state
 * to the callback and dismisses, so nothing reaches the caller before then.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.brasarel.app.R
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.DateRange
import io.brasarel.components.utils.onClick
import io.brasarel.core.domain.enums.PostType

/**
 * The filter of a user's post list: a time range and the post types (none ticked: all types).
 * "Apply filter" hands both to the callback.
 */
class UserPostsFilterDialog : BottomSheetDialogFragment() {
    /**
     * show sets these before the dialog is shown. The defaults are all time, no types and a
     * callback that does nothing.
     */
    private var range = DateRange.AllTime
    private var types = emptyList<PostType>()
    private var onApply: (DateRange, List<PostType>) -> Unit = { _, _ -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { Content() } }

    @Composable
    private fun Content() {
        // This state shadows the fields and is seeded from them once, so edits never write back to
        // range or types.
        val range = remember { mutableStateOf(range) }
        val types = remember { mutableStateOf(types) }
        Column(
            Modifier.background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)
        ) {
            Text(stringResource(R.string.profile_tab_posts_filter), fontSize = 18.sp)
            // One radio row per DateRange entry. Tapping the row or its button selects the same
            // range.
            DateRange.entries.forEach { item ->
                Row(Modifier.fillMaxWidth().onClick { range.value = item }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = range.value == item, onClick = { range.value = item })
                    Text(stringResource(item.title))
                }
            }
            // E.g. with [Video] ticked, tapping Audio gives [Video, Audio] and tapping it again
            // gives [Video]. The row toggles from ticked, and the checkbox from its new checked
            // value.
            PostType.entries.forEach { type ->
                val ticked = type in types.value
                Row(
                    Modifier.fillMaxWidth().onClick { types.value = if (ticked) types.value - type else types.value + type },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = ticked, onCheckedChange = { types.value = if (it) types.value + type else types.value - type })
                    Text(stringResource(type.title()))
                }
            }
            // Apply hands over the current range and types, where an empty list means all types,
            // then closes the sheet.
            Button(
                onClick = { onApply(range.value, types.value); dismiss() },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.brasarel_primary)),
                content = applyFilterButtonLabel,
            )
        }
    }

    companion object {
        /**
         * Makes a fresh dialog on each call. The tag names it in the fragment manager.
         */
        fun show(fm: FragmentManager, range: DateRange, types: List<PostType>, onApply: (DateRange, List<PostType>) -> Unit) {
            UserPostsFilterDialog().also {
                it.range = range
                it.types = types
                it.onApply = onApply
            }.show(fm, "UserPostsFilterDialog")
        }
    }
}

/** The name of a post type (filter dialog, filter row). */
internal fun PostType.title() = when (this) {
    // An exhaustive when over PostType: a new type does not compile until it gets a name here.
    PostType.Article -> R.string.card_type_article
    PostType.RichText -> R.string.card_type_posts
    PostType.Gallery -> R.string.card_type_gallery
    PostType.Video -> R.string.card_type_video
    PostType.Audio -> R.string.card_type_audio
    PostType.Social -> R.string.card_type_social
    PostType.Text -> R.string.card_type_text
    PostType.Pdf -> R.string.card_type_pdf
    PostType.Thread -> R.string.card_type_thread
}
