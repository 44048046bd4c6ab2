/*
 * Renders a user profile screen from a ProfileInfo held in state, top to bottom: the header
 * (avatar, role badge, name with gender icon, bio, social links, web link and caller-supplied
 * actions), an optional media feed pager, a list of contact and job fields, and a wrapped row of
 * tags. Profile reads the user once and passes plain values into ProfileHeader, ProfileFields and
 * ProfileTags, so these can be reused with any data. BuildConfig flags decide whether the email,
 * role, gender, link and feed appear at all. When the user is null, every section falls back to
 * empty or hidden content, and the role shows the reader label.
 */
package io.brasarel.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.brasarel.app.AppResources
import io.brasarel.app.BuildConfig
import io.brasarel.app.components.posts.PostAction
import io.brasarel.app.extentions.intents
import io.brasarel.app.extentions.openFacebookProfile
import io.brasarel.app.extentions.openInstagramProfile
import io.brasarel.app.extentions.openLinkedInProfile
import io.brasarel.app.extentions.openSnapchatProfile
import io.brasarel.app.extentions.openTiktokProfile
import io.brasarel.app.extentions.openTwitterProfile
import io.brasarel.app.extentions.openYoutubeProfile
import io.brasarel.app.v2.presentation.ui.main.me.profile.ProfileState
import io.brasarel.app.v2.presentation.ui.main.me.profile.models.ProfileInfo
import io.brasarel.components.paintedDrawable
import io.brasarel.components.base.UserAvatar
import io.brasarel.components.common.Space
import io.brasarel.components.utils.onClick
import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.data.db.dto.PostEntity

/**
 * Reading profile.value here makes this composable recompose whenever the MutableState changes.
 * The feed and pagerPosition are passed straight through to ProfileFeedPager, and the click
 * callbacks are forwarded without being wrapped.
 */
@Composable
fun Profile(
    profile: MutableState<ProfileInfo?>,
    feed: ProfileState.ProfileFeed,
    isMe: Boolean?,
    pagerPosition: MutableIntState,
    onAvatarClick: () -> Unit,
    actions: @Composable () -> Unit,
    showProfileFeed: () -> Unit,
    addMediaToProfileFeed: () -> Unit,
    onPostClick: (PostEntity) -> Unit,
    onPostAction: (PostAction, PostEntity) -> Unit,
) {
    val user = profile.value?.user

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val avatar = user?.avatar
        val userName = user?.name ?: ""
        // A null or unknown role still gives a valid string id through userRoleLabel's else
        // branch, so stringResource gets a real resource even before the user loads.
        val role = stringResource(userRoleLabel(user?.userRole))
        val gender = user?.gender
        val bio = user?.bio
        val facebook = user?.links?.facebook
        val instagram = user?.links?.instagram
        val youtube = user?.links?.youtube
        val tiktok = user?.links?.tiktok
        val twitter = user?.links?.twitter
        val snapchat = user?.links?.snapchat
        val linkedin = user?.links?.linkedin
        val url = user?.url

        ProfileHeader(
            avatar,
            userName,
            role,
            gender,
            bio,
            facebook,
            instagram,
            youtube,
            tiktok,
            twitter,
            snapchat,
            linkedin,
            url,
            onAvatarClick,
            actions,
        )

        // The whole feed section, with its trailing 16dp space, exists only when this build flag
        // is on.
        if (BuildConfig.PROFILE_SHOW_PROFILE_FEED) {
            // The placeholder is shown only when isMe is exactly true; both false and null give
            // false. Copying leaves the caller's feed object unchanged.
            val profileFeed = feed.copy(showPlaceholder = (isMe == true))

            ProfileFeedPager(
                profileFeed,
                isMe,
                pagerPosition,
                showProfileFeed,
                addMediaToProfileFeed,
                onPostClick = onPostClick,
                onPostAction = onPostAction
            )

            Space(16.dp)
        }

        // Decides whether the divider above the fields is drawn, using the same visibility rule as
        // ProfileFieldRow, which renders only non-blank values. listOfNotNull drops missing
        // values, and email counts only when the email flag is on. For example, phone "  " with
        // every other field null gives false, so no divider appears.
        val hasFields = listOfNotNull(
            if (BuildConfig.PROFILE_SHOW_EMAIL) user?.email else null,
            user?.phone,
            user?.position,
            user?.department,
            user?.subscription,
            user?.location?.text,
        ).any { it.isNotBlank() }

        if (hasFields) {
            Divider(modifier = Modifier.padding(horizontal = 16.dp))
        }

        ProfileFields(
            email = user?.email,
            phone = user?.phone,
            position = user?.position,
            department = user?.department,
            company = user?.subscription,
            location = user?.location?.text
        )

        // An empty tag list becomes null, so neither the divider nor the tag section is drawn for
        // it.
        val tags = user?.tags?.takeIf { it.isNotEmpty() }
        if (tags != null) {
            Divider(modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp))

            ProfileTags(tags)
        }
    }
}

/**
 * Shows up to six label and value rows in a fixed order. A row with a null or blank value takes no
 * space, so this column can end up empty apart from its top padding.
 */
@Composable
fun ProfileFields(
    email: String?,
    phone: String?,
    position: String?,
    department: String?,
    company: String?,
    location: String?
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The email row's clickable flag is the build flag, so with PROFILE_SHOW_EMAIL off the
        // email is never drawn. When it is shown, tapping it starts an email through the context's
        // intents.
        ProfileFieldRow(AppResources.string.user_email, email, BuildConfig.PROFILE_SHOW_EMAIL, context.intents::composeEmail)
        // Phone is the only other row with an onClick; tapping it hands the number to callTo.
        ProfileFieldRow(AppResources.string.user_phone, phone, clickable = true, onClick = context.intents::callTo)
        // Rows without onClick still pass clickable = true, which here only means "visible". Their
        // values are drawn in the base text color and do not respond to taps.
        ProfileFieldRow(AppResources.string.profile_position, position, clickable = true )
        ProfileFieldRow(AppResources.string.profile_department, department, clickable = true)
        ProfileFieldRow(AppResources.string.profile_company, company, clickable = true)
        ProfileFieldRow(AppResources.string.profile_location, location, clickable = true)
    }
}

/**
 * Emits nothing unless clickable is true and the value has a non-whitespace character. The
 * clickable parameter therefore acts as a visibility switch, separate from whether onClick is set.
 */
@Composable
private fun ProfileFieldRow(label: Int, value: String?, clickable: Boolean, onClick: ((String) -> Unit)? = null) {
    if (clickable && value != null && !value.isBlank()) {
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(label),
                color = colorResource(AppResources.color.color_txt_secondary),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 22.sp,
            )
            // The label and the value are separated by a fixed 16dp gap.
            Spacer(Modifier.width(16.dp))
            Spacer(modifier = Modifier.weight(1f, false))
            // The click modifier is enabled only when onClick exists. The value color signals the
            // same thing: the secondary brand color when tappable, the base text color otherwise.
            Text(
                text = value,
                modifier = Modifier.onClick(enabled = onClick != null) { onClick?.invoke(value) },
                color = colorResource(if (onClick != null) AppResources.color.brasarel_secondary else AppResources.color.color_txt_base),
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 22.sp,
            )
        }
    }
}

/**
 * Lays out its parts in whatever column the caller provides; it adds no container of its own
 * around the name, bio, icons and link.
 */
@Composable
fun ProfileHeader(
    userAvatar: String?,
    userName: String,
    role: String,
    gender: Gender?,
    bio: String?,
    facebook: String?,
    instagram: String?,
    youtube: String?,
    tiktok: String?,
    twitter: String?,
    snapchat: String?,
    linkedin: String?,
    url: String?,
    onAvatarClick: () -> Unit,
    action: (@Composable () -> Unit)?,
) {
    val context = LocalContext.current

    // The box is 6dp taller than the 120dp avatar, so the bottom-aligned role badge overlaps the
    // avatar's lower edge and sticks out slightly below it.
    Box(modifier = Modifier.size(120.dp, 126.dp)) {

        UserAvatar(userAvatar, userName, 120, { onAvatarClick() })

        if (BuildConfig.PROFILE_SHOW_ROLE) {
            Text(
                text = role,
                modifier = Modifier.align(Alignment.BottomCenter)
                    .background(colorResource(AppResources.color.brasarel_secondary), RoundedCornerShape(20.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = colorResource(AppResources.color.brasarel_secondary_contrast),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            )
        }
    }

    // This id must match both the appendInlineContent call and the key in inlineContent, or the
    // gender placeholder will render as nothing.
    val inlineContentId = "gender"
    val nameAndGenderText = buildAnnotatedString {
        append(userName)

        // icon() returns a drawable for every Gender value, so this check is in effect "gender is
        // not null". The icon and its leading space are added only when the gender flag is also
        // on.
        if (gender?.icon() != null) {
            if (BuildConfig.PROFILE_SHOW_GENDER) {
                append(" ")
                appendInlineContent(inlineContentId)
            }
        }
    }

    // The map is always built, but it is only drawn when the id was appended above. The male
    // fallback drawable therefore exists only so the lambda compiles for a null gender, and it is
    // never shown.
    val inlineContent = mapOf(
        Pair(
            inlineContentId,
            InlineTextContent(
                Placeholder(
                    width = 30.sp,
                    height = 30.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Image(paintedDrawable(gender?.icon() ?: AppResources.drawable.ic_gender_male), "")
            }
        )
    )

    Text(
        nameAndGenderText,
        modifier = Modifier.padding(top = 10.dp)
            .padding(horizontal = 16.dp),
        color = colorResource(AppResources.color.color_txt_prominent),
        fontSize = 24.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center,
        lineHeight = 30.sp,
        inlineContent = inlineContent,
    )

    // Only a null bio is hidden; an empty or blank bio still adds the 4dp spacer and an empty text
    // line.
    if (bio != null) {
        Spacer(Modifier.height(4.dp))

        Text(
            bio, modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(AppResources.color.color_txt_secondary),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A local helper so that each network shares the same rule. A null or blank link draws no
        // icon, and because the Row spaces its children 20dp apart, missing icons leave no gaps.
        @Composable
        fun SocialIcon(link: String?, icon: Int, openLink: (String) -> Unit) {
            if (link.isNullOrBlank()) return

            Image(
                painterResource(icon),
                contentDescription = "",
                modifier = Modifier.padding(top = 16.dp)
                    .onClick(24.dp) { openLink(link) },
            )
        }

        SocialIcon(facebook, AppResources.drawable.profile_ic_social_facebook, context.intents::openFacebookProfile)
        SocialIcon(instagram, AppResources.drawable.profile_ic_social_instagram, context.intents::openInstagramProfile)
        SocialIcon(youtube, AppResources.drawable.profile_ic_social_youtube, context.intents::openYoutubeProfile)
        SocialIcon(tiktok, AppResources.drawable.profile_ic_social_tiktok, context.intents::openTiktokProfile)
        SocialIcon(twitter, AppResources.drawable.profile_ic_social_x, context.intents::openTwitterProfile)
        SocialIcon(snapchat, AppResources.drawable.profile_ic_social_snapchat, context.intents::openSnapchatProfile)
        SocialIcon(linkedin, AppResources.drawable.profile_ic_social_linkedin, context.intents::openLinkedInProfile)
    }

    // The URL is kept only when it is non-null and the link flag is on. It is shown as a single
    // line, cut with an ellipsis, and opens as a web page when tapped.
    val link = url.let {
        if (it != null && BuildConfig.PROFILE_SHOW_LINK) it else null
    }

    if (link != null) {
        Text(
            link,
            modifier = Modifier.padding(top = 16.dp)
                .padding(horizontal = 16.dp)
                .onClick { context.intents.openWebPage(link) },
            color = colorResource(AppResources.color.brasarel_secondary),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    // The 16dp spacers above and below are added only together with the action content. Profile
    // always passes a non-null actions lambda, so from there this branch is always taken.
    if (action != null) {
        Spacer(Modifier.height(16.dp))

        action()

        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Tags are laid out left to right and wrap to new lines with 8dp gaps. With maxItemsInEachRow at
 * Int.MAX_VALUE, a line breaks only when it runs out of width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileTags(tags: List<Tag>) {
    FlowRow(
        modifier = Modifier.padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = Int.MAX_VALUE,
    ) {
        for (tag in tags) {
            val modifier = Modifier.border(1.5.dp, colorResource(AppResources.color.brasarel_primary), RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)

            Text(tag.name, modifier = modifier,
                color = colorResource(AppResources.color.brasarel_primary))
        }
    }
}

/**
 * The when covers every Gender value with no else branch, so a new enum value would stop this from
 * compiling until it is mapped here.
 */
private fun Gender.icon() = when (this) {
    Gender.Male -> AppResources.drawable.ic_gender_male
    Gender.Female -> AppResources.drawable.ic_gender_female
    Gender.Diversity -> AppResources.drawable.ic_gender_diverse
}

/**
 * Maps role strings to label resources. Null and any unlisted string both fall to the reader
 * label, the same as "reader" itself.
 */
fun userRoleLabel(role: String?) = when (role) {
    "editor-limited" -> AppResources.string.label_role_editor_limited
    "admin" -> AppResources.string.label_role_admin
    "editor" -> AppResources.string.label_role_editor
    "staff-access" -> AppResources.string.label_role_staff
    "reader" -> AppResources.string.label_role_reader
    else -> AppResources.string.label_role_reader
}
