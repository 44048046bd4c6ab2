/*
 * Builds the post editor's tag-picking dialog: a toolbar with Back and Done, a search field bound
 * to the view model's tag query, and a paged, checkable list of tags. Toggles go to a snapshot map
 * seeded from model.selectedTags, so the model is untouched until Done copies that map back
 * through setSelectedTags, while Back re-sends the model's own selection. TagsList watches the
 * scroll position and calls loadMore when the last row shows, and each TagRow reports toggles that
 * TagsList applies to the shared map.
 */
package io.brasarel.editor.ui.screens

import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.brasarel.components.AppFonts
import io.brasarel.components.text.BaseTextField
import io.brasarel.components.utils.onClick
import io.brasarel.editor.api.Block
import io.brasarel.editor.ui.PostEditorViewModel
import io.brasarel.editor.ui.R
import io.brasarel.editor.ui.components.dialog.baseDialog

@Composable
private fun SelectTagsScreen(dismiss: () -> Unit, model: PostEditorViewModel) {
    val tagSearch = model.tagSearch.collectAsState()
    // Until the flow emits, the list is empty and the flag is false, so only the "New Page
    // Loading" row is shown.
    val tagsPage = model.tags.collectAsState(emptyList<Block.Tags.Tag>() to false)
    // Working copy of the selection, keyed by tag id, so checking a tag already present keeps a
    // single entry.
    val checked = remember {
        derivedStateOf {
            mutableStateMapOf<Long, Block.Tags.Tag>().apply {
                putAll(model.selectedTags.value)
            }
        }
    }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each Triple is a label, a true flag and the click action handed to DialogToolbar.
        DialogToolbar(
            stringResource(R.string.editor_action_add_tags),
            Triple(
                stringResource(R.string.editor_actions_popup_back),
                true
            ) { cancelSelection(model, dismiss) },
            Triple(
                stringResource(R.string.editor_action_done),
                true
            ) { saveSelection(model, dismiss, checked) }
        )
        Row(modifier = Modifier
            .background(Color.White)
            .padding(16.dp)
            .fillMaxWidth()
            .background(
                color = Color(0xFF3C3C43).copy(alpha = 0.1f), shape = RoundedCornerShape(10.dp)
            )
            .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Image(
                painterResource(R.drawable.ic_toolbar_search),
                "",
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier
                .width(6.dp))
            // Each keystroke is written straight into model.tagSearch, which tagSearch above
            // collects back into the field.
            BaseTextField(
                tagSearch.value,
                { model.tagSearch.value = it },
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(),
                textStyle = TextStyle.Default,
                placeholder = {

                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp),
                placeholderPadding = PaddingValues()
            )
            Spacer(modifier = Modifier
                .width(6.dp))
        }
        // The unwrapped map is passed so TagsList mutates the same instance that saveSelection
        // later copies.
        TagsList(tagsPage.value, checked.selectedState(), model::loadMoreTags)
    }
}

/**
 * Re-sends the selection the model already holds, so toggles made in the working map are dropped,
 * then closes the dialog.
 */
private fun cancelSelection(
    model: PostEditorViewModel,
    dismiss: () -> Unit
) {
    model.setSelectedTags(model.selectedTags.value)
    dismiss()
}

/**
 * Unwraps the derived state to reach the map it holds.
 */
private fun State<SnapshotStateMap<Long, Block.Tags.Tag>>.selectedState(): SnapshotStateMap<Long, Block.Tags.Tag> {
    return value
}

private fun saveSelection(
    model: PostEditorViewModel,
    dismiss: () -> Unit,
    checked: State<SnapshotStateMap<Long, Block.Tags.Tag>>
) {
    // toMap copies the entries into a new map, so the model does not share the mutable working
    // map.
    model.setSelectedTags(checked.selectedState().toMap())
    dismiss()
}

@Composable
fun TagRow(
    tag: Block.Tags.Tag,
    checked: Boolean,
    onChecked: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .onClick {
                // Reports the inverted state; the caller decides whether to add or remove the tag.
                onChecked(!checked)
            }
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Fades between the checked and unchecked TagCheckBox whenever checked flips.
        Crossfade(
            targetState = checked,
            label = "checked: ${tag.id}",
        ) {
            TagCheckBox(it)
        }
        Box(
            Modifier,
            contentAlignment = Alignment.TopStart
        ) {


            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {
                Text(
                    tag.name,
                    modifier = Modifier,
                    color = colorResource(id = R.color.editor_menu_text),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 22.sp
                )
            }
            // Aligned to the Box's bottom edge so it acts as the separator under each row.
            Divider(
                Modifier
                    .background(color = Color(0xFF3C3C43).copy(alpha = 0.36f))
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .align(Alignment.BottomStart))
        }
    }
}

@Composable
fun TagsList(
    tags: Pair<List<Block.Tags.Tag>, Boolean>,
    selected: SnapshotStateMap<Long, Block.Tags.Tag>,
    loadMore: () -> Unit,
) {
    val state: LazyListState = rememberLazyListState()
    // first: the last visible item is the last item of the list, second: current item count
    val reachedBottom: State<Pair<Boolean, Int>> = remember {
        derivedStateOf {
            val lastVisibleItem: LazyListItemInfo? = state.layoutInfo.visibleItemsInfo.lastOrNull()
            Log.d("TagsList", "lastVisibleItem: ${lastVisibleItem?.index}")
            // True when the last visible row is the final item and not index 0; for 20 tags plus
            // the loading row, totalItemsCount is 21 and index 20 being visible gives true, while
            // a list holding only the loading row gives false.
            val result = (lastVisibleItem != null) && (lastVisibleItem.index != 0) && lastVisibleItem.index == (state.layoutInfo.totalItemsCount - 1)
            // The item count is paired in so that after a page arrives, for example going from
            // (true, 21) to (true, 41), the key still changes and another load can start.
            result to state.layoutInfo.totalItemsCount
        }
    }
    val reachedEnd = reachedBottom.value
    // Restarts whenever the pair changes, and loads only when its first element is true.
    LaunchedEffect(reachedEnd) {
        Log.d("TagsList", "reachedBottom: ${reachedBottom.value}")
        if (reachedBottom.value.first) loadMore()
    }
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            state = state
        ) {
            items(tags.first) { tag ->
                TagRow(tag, selected.containsKey(tag.id)) { isChecked ->
                    if (isChecked) selected[tag.id] = tag else selected.remove(tag.id)
                }
            }
            // When the flag is false a loading row is appended; it counts in totalItemsCount, so
            // scrolling to it is what makes reachedBottom true.
            if (tags.second.not()) {
                item {
                    Text(
                        "New Page Loading",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * Passes the dismiss callback that baseDialog supplies into SelectTagsScreen, which calls it after
 * Back or Done.
 */
@Composable
fun selectTagsScreen(vm: PostEditorViewModel) =
    baseDialog { dismiss ->
        SelectTagsScreen(dismiss, vm)
    }
