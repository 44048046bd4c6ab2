/*
 * Builds the profile editing screen in Compose. A scaffold holds a back/save toolbar over a
 * scrolling column of three white cards: the avatar card, the profile fields card and the social
 * links card. While the view model reports loading, a dimming overlay with a spinner covers
 * everything. User data flows from the view model's user state into each card. Taps flow back out
 * through the three modal openers created once in EditProfileScreen and passed down through
 * content into Fields and Links. Field is the shared row renderer used by both cards.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.brasarel.app.R
import io.brasarel.app.ImagePickerHelper
import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals.editUserFieldModal
import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals.selectGenderModal
import io.brasarel.app.v2.presentation.ui.main.me.profile.edit.modals.selectTagsModal
import io.brasarel.app.v2.presentation.ui.util.title
import io.brasarel.components.paintedDrawable
import io.brasarel.components.base.UserAvatar
import io.brasarel.components.common.Space
import io.brasarel.components.utils.onClick
import io.brasarel.sdk.v2.domain.entities.UserEntity

private val viewConfiguration = ViewConfiguration()

@Composable
fun EditProfileScreen(
    model: EditProfileViewModel = viewModel(),
) {
    // Collected here only so the gender modal opens on the current gender; content collects the
    // same user flow again for the cards.
    val state = model.user.collectAsState()
    // Each modal helper returns an opener. This one takes the tapped field and its current value
    // and reports the edited text to model.onFieldChange.
    val editField = editUserFieldModal(model::onFieldChange)
    val showTags = selectTagsModal(model)
    val selectGender = selectGenderModal(gender = state.value?.gender, onSelected = model::setUserGender)

    // imePadding lifts the whole box above the keyboard. The overlay is declared after the
    // Scaffold, so it draws on top of it.
    Box(modifier = Modifier.imePadding(), contentAlignment = Alignment.TopStart) {
        Scaffold(
            topBar = toolbar(model::navigateBack, model::save),
            backgroundColor = Color(0xFFF8F8F8),
            content = content(model, editField, showTags, selectGender),
        )

        // isLoading is read during composition, so a change recomposes this screen. The no-op
        // click handler makes the translucent overlay swallow taps, so fields and Save cannot be
        // pressed while loading.
        if (model.isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x44000000))
                    .onClick(1.dp) {},
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = colorResource(R.color.brasarel_primary))
            }
        }
    }
}

@Composable
private fun Field(field: ProfileField, value: String, edit: (ProfileField, String) -> Unit = { _, _ -> }) {
    // A hidden field emits nothing at all. Inside a spacedBy column this means it also leaves no
    // extra gap.
    if (!field.visible) return
    // Modifier order matters here. The horizontal padding comes before drawBehind, so the divider
    // is inset 16dp on each side. The vertical padding comes after it, so the divider sits 8dp
    // below the text at the row's bottom edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onClick(enabled = field.editable) { edit(field, value) }
            .padding(horizontal = 16.dp)
            .drawBehind {
                val strokeWidthPx = 1.dp.toPx()
                // The stroke is centred half its width above the bottom so the whole line stays
                // inside the row. For example, a 2px stroke on a 100px-high row is drawn at y =
                // 99.
                val verticalOffset = size.height - strokeWidthPx / 2
                drawLine(
                    color = Color.LightGray,
                    start = Offset(0f, verticalOffset),
                    end = Offset(size.width, verticalOffset),
                    strokeWidth = strokeWidthPx)
            }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a value, the label appears as a small primary-coloured caption above it. With a
            // blank value, a 20dp space takes the caption's place and the label is shown as a grey
            // placeholder instead. This keeps filled and empty rows the same height.
            if (value.isNotBlank()) {
                Text(
                    text = stringResource(id = field.label),
                    color = colorResource(R.color.brasarel_primary),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            } else {
                Space(20.dp)
            }
            if (value.isNotBlank()) {
                Text(
                    text = value,
                    color = colorResource(
                        if (field.editable) R.color.color_txt_base
                        else R.color.color_txt_secondary
                    ),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                Text(
                    text = stringResource(id = field.label),
                    color = colorResource(R.color.color_txt_secondary),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Only editable rows get the arrow and, through onClick(enabled = ...), react to taps.
        if (field.editable) {
            Image(painter = paintedDrawable(R.drawable.ic_arrow_expand2), contentDescription = "")
        }
    }
}

@Composable
private fun Fields(
    modifier: Modifier = Modifier,
    entity: UserEntity?,
    editField: (ProfileField, String) -> Unit,
    showTags: (Boolean) -> Unit,
    selectGender: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(14.dp))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Field(ProfileField.UserName, entity?.name ?: "", editField)
        // The gender and tags rows ignore the field and value that Field passes in and open their
        // own modals instead of the text editor.
        Field(ProfileField.Gender, stringResource(entity?.gender.title()), { _, _ -> selectGender(true) })
        // Tag names are joined with joinToString's default ", " separator, so tags named A and B
        // show as "A, B". Null tags show the empty placeholder.
        Field(ProfileField.Tags, entity?.tags?.joinToString { it.name } ?: "", { _, _ -> showTags(true) })
        Field(ProfileField.Bio, entity?.bio ?: "", editField)
        Field(ProfileField.Email, entity?.email ?: "", editField)
        Field(ProfileField.Phone, entity?.phone ?: "", editField)
        Field(ProfileField.Position, entity?.position ?: "", editField)
        Field(ProfileField.Department, entity?.department ?: "", editField)
        // The Company row displays the entity's subscription value.
        Field(ProfileField.Company, entity?.subscription ?: "", editField)
        Field(ProfileField.Location, entity?.location?.text ?: "", editField)
    }
}

@Composable
private fun Links(
    modifier: Modifier = Modifier,
    entity: UserEntity?,
    editField: (ProfileField, String) -> Unit) {
    // Show the section only if at least one item is visible
    if (listOf(ProfileField.SocialUrl, ProfileField.LinksFacebook, ProfileField.LinksInstagram,
            ProfileField.LinksTwitter, ProfileField.LinksYoutube, ProfileField.LinksSnapchat,
            ProfileField.LinksTiktok, ProfileField.LinksLinkedIn).any { it.visible }) {
        // The header and card are skipped entirely when every link field is hidden. Each Field
        // below still checks its own visibility, so the card can show just a subset.
        Text(
            text = stringResource(R.string.label_socials),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            color = colorResource(R.color.color_txt_secondary)
        )
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(14.dp))
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any null along entity, links or the individual link falls back to an empty string,
            // which Field renders as a placeholder row.
            Field(ProfileField.SocialUrl, entity?.url ?: "", editField)
            Field(ProfileField.LinksFacebook, entity?.links?.facebook ?: "", editField)
            Field(ProfileField.LinksInstagram,entity?.links?.instagram ?: "", editField)
            Field(ProfileField.LinksTwitter, entity?.links?.twitter ?: "", editField)
            Field(ProfileField.LinksYoutube, entity?.links?.youtube ?: "", editField)
            Field(ProfileField.LinksSnapchat, entity?.links?.snapchat ?: "", editField)
            Field(ProfileField.LinksTiktok, entity?.links?.tiktok ?: "", editField)
            Field(ProfileField.LinksLinkedIn, entity?.links?.linkedin ?: "", editField)
        }
    }
}

@Composable
private fun Top(
    modifier: Modifier = Modifier,
    entity: UserEntity?,
    updateProfilePicture: (Uri?) -> Unit) {
    // The launcher is remembered across recompositions. Whatever the picker returns, including a
    // null Uri, is handed unchanged to updateProfilePicture.
    val launcher = rememberLauncherForActivityResult( ImagePickerHelper.ImagePickerContract()) {
        updateProfilePicture(it)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no entity yet, the avatar gets a null image and an empty name.
        UserAvatar(entity?.avatar, entity?.name ?: "", 120, null)
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Change profile photo",
            modifier = Modifier.onClick {
                // The picker contract takes Unit as input, so launching needs no arguments.
                launcher.launch(Unit)
            },
            color = colorResource(R.color.primary_base)
        )
    }
}

/**
 * Returns a composable lambda rather than being one, so it can be passed straight into the
 * Scaffold content slot. Scaffold supplies the paddings.
 */
private fun content(
    vm: EditProfileViewModel,
    editField: (ProfileField, String) -> Unit,
    showTags: (Boolean) -> Unit,
    selectGender: (Boolean) -> Unit,
): @Composable (PaddingValues) -> Unit = { paddings ->
    val value = vm.user.collectAsState().value
    Column(
        modifier = Modifier
            .padding(paddings)
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // All three cards read the same collected user value. When the flow emits, they recompose
        // together.
        Top(entity = value, updateProfilePicture = vm::updateProfilePicture)
        Fields(entity = value, editField = editField, showTags = showTags, selectGender = selectGender)
        Links(entity = value, editField = editField)
    }
}

/**
 * Also returns a composable lambda, this one for the Scaffold topBar slot. The title is left
 * empty, so the bar shows only the back icon and the Save action.
 */
private fun toolbar(onBack: () -> Unit, onSave: () -> Unit): @Composable () -> Unit = {
    TopAppBar(
        title = { },
        navigationIcon = {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .onClick(24.dp, onClick = onBack),
                contentScale = ContentScale.None
            )
        },
        actions = {
            Text(
                text = stringResource(R.string.label_save),
                modifier = Modifier.onClick(48.dp, onClick = onSave),
                color = colorResource(R.color.brasarel_primary),
                fontSize = 16.sp,
            )
            Space(16.dp)
        },
        backgroundColor = Color.White,
    )
}
