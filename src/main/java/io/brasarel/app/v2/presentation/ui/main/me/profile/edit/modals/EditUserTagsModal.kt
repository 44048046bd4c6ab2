/*
 * Builds a modal for picking tags while editing the profile: selectTagsModal wraps
 * SelectTagsScreen in modal, which shows a toolbar, a search field bound to the view model's
 * query, and TagsList. The selection lives in a local snapshot map keyed by tag id and seeded from
 * the view model's current selection. Rows add or remove entries in that map, and only the Done
 * action hands its values back through selectTags before dismissing, so Back leaves the view
 * model's selection untouched. TagsList asks the view model for another page when its last row
 * becomes visible, and it shows a spinner row until the tags state reports reached.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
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
import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.EditProfileViewModel
import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.TagsState
import io.brasarel.components.AppFonts
import io.brasarel.components.base.EmptyPlaceholder
import io.brasarel.components.common.modal
import io.brasarel.components.text.BaseTextField
import io.brasarel.components.utils.onClick
import io.brasarel.editor.ui.R
import io.brasarel.editor.ui.screens.DialogToolbar
import io.brasarel.sdk.data.api.beans.posts.common.Tag

/**
 * Screen content of the modal; the dismiss it receives is called by both toolbar actions.
 */
@Composable
private fun SelectTagsScreen(
    dismiss: () -> Unit,
    vm: EditProfileViewModel
) {
    // The field shows the view model's query, so each keystroke goes through setTagQuery and comes
    // back through this flow.
    val queryString = vm.tagsQuery.collectAsState()
    // Only .value is read below, so a new TagsState from the view model recomposes the list.
    val tagsState = vm.tagsList
    // remember has no keys, so the map is copied from tagsSelected once when the screen enters
    // composition; later changes to the view model's selection do not reseed it.
    val selectedTags = remember {
        mutableStateMapOf(*vm.tagsSelected.toList().toTypedArray())
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val titleString = stringResource(id = R.string.editor_action_add_tags)
        val backString = stringResource(id = R.string.editor_actions_popup_back)
        // Keyed on dismiss so the same lambda instance is reused across recompositions unless
        // dismiss changes.
        val cancelSelectTags = remember(dismiss) { { cancelSelectTags(dismiss) } }
        DialogToolbar(
            title = titleString,
            leadingAction = Triple(backString, true, cancelSelectTags),
            trailingAction = Triple(
                stringResource(id = R.string.editor_action_done),
                true,
                { saveSelectTags(selectedTags, vm, dismiss) }
            )
        )
        // Modifier order matters here: the outer white background and 16dp padding form a frame,
        // then the translucent rounded background and 8dp padding apply only to the inner search
        // pill.
        Row(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp)
                .fillMaxWidth()
                .background(
                    color = Color(0xFF3C3C43).copy(alpha = 0.1f),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_toolbar_search),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Controlled field: its text is queryString.value and changes are written only through
            // the view model.
            BaseTextField(
                queryString.value,
                { vm.setTagQuery(it) },
                placeholder = {
                    Text(
                    stringResource(R.string.editor_hint_search_tag),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.text,
                    lineHeight = 22.sp,
                    color = Color(0xFF3C3C43).copy(alpha = 0.36f))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(),
                textStyle = TextStyle.Default,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(0.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        // vm.loadMoreTags is passed as the callback that TagsList fires when the bottom is
        // reached.
        TagsList(tagsState.value, selectedTags) { vm.loadMoreTags() }
    }
}

private fun cancelSelectTags(dismiss: () -> Unit) {
    dismiss()
}

/**
 * toMap takes a plain copy of the snapshot map before its values are handed over; an empty
 * selection passes an empty collection.
 */
private fun saveSelectTags(
    selectedTags: SnapshotStateMap<Long, Tag>,
    model: EditProfileViewModel,
    dismiss: () -> Unit
) {
    model.selectTags(selectedTags.toMap().values)
    dismiss()
}

/**
 * A tappable 60dp row; tapping reports the inverse of checked and leaves the caller to update its
 * state.
 */
@Composable
fun TagRow(
    tag: Tag,
    checked: Boolean,
    onChecked: (checked: Boolean) -> Unit
) {
    // Keyed on checked as well as onChecked, so the lambda always negates the current value; keyed
    // on onChecked alone it would keep reporting the first value.
    val onClick = remember(onChecked, checked) { { onChecked(!checked) } }
    Row(
        modifier = Modifier
            .onClick(onClick = onClick)
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label includes the tag id, which tells the crossfades apart in animation tooling.
        Crossfade(
            targetState = checked,
            label = "checked: ${tag.id}"
        ) { targetState ->
            if (targetState) {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_search_tag_checked
                    ),
                    modifier = Modifier
                        .fillMaxHeight(),
                    contentDescription = "",
                    alignment = Alignment.Center
                )
            } else {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_search_tag_unchecked
                    ),
                    modifier = Modifier
                        .fillMaxHeight(),
                    contentDescription = "",
                    alignment = Alignment.Center
                )
            }
        }
        // The Box stacks the divider over the text column, pinned to the bottom edge.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = tag.name,
                    color = colorResource(id = R.color.editor_menu_text),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.text,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Divider(
                modifier = Modifier
                    .background(Color(0xFF3C3C43).copy(alpha = 0.36f))
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * Renders the tags page by page from TagsState, keeping the checked set in the caller's map.
 */
@Composable
fun TagsList(
    tags: TagsState,
    selected: SnapshotStateMap<Long, Tag>,
    loadMore: () -> Unit
) {
    val listState = rememberLazyListState()
    // True once the last item is visible, paired with the item count so a new page re-triggers the effect
    val reachedBottom = remember {
        // derivedStateOf re-reads layoutInfo on every scroll but only publishes when the pair
        // changes. Example: with 20 rows plus a spinner (21 items), seeing index 20 gives (true,
        // 21); after a page lands there are 41 items and index 20 is no longer last, giving
        // (false, 41).
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            Log.d("TagsList", "lastVisibleItem: ${lastVisibleItem?.index}")
            (lastVisibleItem != null
                    && lastVisibleItem.index != 0
                    && lastVisibleItem.index == (listState.layoutInfo.totalItemsCount - 1)
                    ) to listState.layoutInfo.totalItemsCount
        }
    }
    // The effect is keyed on the whole pair, so it restarts when either the flag or the count
    // changes, and loadMore runs only when the flag is true.
    LaunchedEffect(reachedBottom.value) {
        Log.d("TagsList", "reachedBottom: ${reachedBottom.value}")
        if (reachedBottom.value.first) loadMore()
    }
    val list = tags.data
    val reached = tags.reached
    // The placeholder appears only when the list is empty and no more pages remain; an empty list
    // that is not yet reached falls through and shows just the spinner.
    if (list.isEmpty() && reached) {
        EmptyPlaceholder(
            null,
            R.string.empty_tags_title,
            R.string.empty_tags_description
        )
        return
    }
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(state = listState) {
            // Items have no keys, so rows are matched by position.
            items(list.size) { index ->
                val tag = list[index]
                TagRow(
                    tag = tag,
                    checked = selected[tag.id] != null
                ) { checked ->
                    if (checked) {
                        selected[tag.id] = tag
                    } else {
                        selected.remove(tag.id)
                    }
                }
            }
            // While more pages may come, a spinner is appended as the last item, so it is counted
            // in totalItemsCount and seeing it counts as reaching the bottom.
            if (!reached) {
                item {
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.editor_primary)
                    )
                }
            }
        }
    }
}

/**
 * Returns the function produced by modal; the content lambda gets that modal's dismiss callback
 * and passes it to SelectTagsScreen.
 */
@Composable
fun selectTagsModal(vm: EditProfileViewModel): (Boolean) -> Unit {
    return modal { dismiss ->
        SelectTagsScreen(dismiss = dismiss, vm = vm)
    }
}
