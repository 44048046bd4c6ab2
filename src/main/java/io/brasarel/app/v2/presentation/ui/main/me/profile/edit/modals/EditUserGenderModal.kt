/*
 * Builds a full-screen modal for choosing a profile gender from a fixed list that includes an
 * empty choice. selectGenderModal hands Content to modal, which supplies the dismiss callback.
 * Content keeps a local draft selection that the rows change, and only the toolbar's done action
 * passes that draft to onSelected and then dismisses. Cancel only dismisses, so the caller never
 * hears about the draft. GenderRow draws one tappable row with a crossfading checkbox and a bottom
 * divider.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.brasarel.components.AppFonts
import io.brasarel.components.common.modal
import io.brasarel.components.utils.onClick
import io.brasarel.editor.ui.R
import io.brasarel.editor.ui.screens.DialogToolbar
import io.brasarel.sdk.data.api.beans.posts.common.Gender

@Composable
private fun Content(selected: Gender? = null, onSelected: (Gender?) -> Unit, dismiss: () -> Unit) {
  // null stands for "no gender given"
  val genders = listOf(Gender.Male, Gender.Female, Gender.Diversity, null)
  // The draft is seeded from selected only on first composition; remember has no key, so a
  // different selected passed later does not reset it while Content stays composed.
  var currentSelected by remember { mutableStateOf(selected) }

  // Declared as a local composable extension so it can call stringResource; the when has no else
  // branch, so it compiles only while these four cases cover every Gender? value.
  @Composable
  fun Gender?.label(): String {
    return when (this) {
      null -> stringResource(R.string.profile_gender_none)

      Gender.Male -> stringResource(R.string.profile_gender_male)

      Gender.Female -> stringResource(R.string.profile_gender_female)

      Gender.Diversity -> stringResource(R.string.profile_gender_diversity)
    }
  }

  Column(modifier = Modifier.fillMaxSize()) {

    DialogToolbar(
      title = stringResource(R.string.profile_gender_label),
      leadingAction = Triple(
        stringResource(R.string.action_cancel),
        true,
        { dismiss() }
      ),
      trailingAction = Triple(
        stringResource(R.string.action_done), true, {
          // The choice is reported before dismissing, so the callback runs while the modal is
          // still open.
          onSelected(currentSelected)
          dismiss()
        }
      )
    )

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .background(color = Color(0xFFF8F8F8)),
    ) {
      // The comparison with == also matches null, so opening with gender null checks the last row,
      // the "none" entry.
      genders.forEach { gender ->
        GenderRow(
          title = gender.label(),
          selected = currentSelected == gender
        ) {
          currentSelected = gender
        }
      }

      Text(
        modifier = Modifier.padding(16.dp),
        text = stringResource(R.string.profile_gender_hint),
        color = colorResource(id = io.brasarel.app.R.color.color_txt_secondary)
      )
    }
  }
}

@Composable
private fun GenderRow(title: String, selected: Boolean, onClick: () -> Unit) {
  Row(
    modifier = Modifier
      .onClick { onClick() }
      .fillMaxWidth()
      .height(60.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // Crossfade fades between the checked and unchecked checkbox whenever selected flips; the
    // label only names the animation for tooling.
    Crossfade(targetState = selected, label = "checked: $title") {
      EditUserGenderCheckbox(it)
    }
    // The Box sits to the right of the checkbox, so the divider aligned to its bottom start runs
    // under the text column but not under the checkbox.
    Box {
      Column(
        modifier = Modifier
          .fillMaxHeight()
          .padding(end = 16.dp),
        verticalArrangement = Arrangement.Center
      ) {
        Text(
          modifier = Modifier,
          text = title,
          color = colorResource(id = R.color.editor_menu_text),
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          fontSize = 16.sp,
          lineHeight = 22.sp,
          fontFamily = AppFonts.text
        )
      }
      Divider(
        modifier = Modifier
          .background(color = Color(0xFF3C3C43).copy(alpha = 0.36f))
          .fillMaxWidth()
          .height(0.5.dp)
          .align(Alignment.BottomStart)
      )
    }
  }
}

@Composable
@Preview(showBackground = true)
private fun SelectGenderModalPreview() {
  // The preview's empty callback ignores the result, and the button opens the modal by calling the
  // returned value with true.
  val showModal = selectGenderModal(null) {

  }

  Button(onClick = { showModal(true) }) {
  }
}

/**
 * The return type is inferred from modal; the preview shows it is invoked with a Boolean to show
 * the modal.
 */
@Composable
fun selectGenderModal(gender: Gender?, onSelected: (Gender?) -> Unit) =
  modal { dismiss ->
    Content(gender, onSelected, dismiss)
  }
