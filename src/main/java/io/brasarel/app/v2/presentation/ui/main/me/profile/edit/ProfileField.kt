/*
 * Describes a fixed set of editable user profile entries, each a singleton object that carries its
 * display and edit text as string resource ids, a size range and two flags. Sealed class and data
 * objects give the set a closed list of subtypes, which lets a `when` over ProfileField be
 * exhaustive, and each object compares equal only to itself. Build configuration flags, fixed when
 * the app is built, decide the editable and visible values of most entries. No logic lives here:
 * the objects only hold values that other code reads.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.edit

import io.brasarel.app.AppResources
import io.brasarel.app.BuildConfig

/**
 * The four Int parameters hold ids from AppResources.string, not literal text. An object that
 * omits size, editable or visible gets 0..100, true and true. IntRange is inclusive at both ends,
 * so 0..100 contains 0 and 100.
 */
sealed class ProfileField
(
    val label: Int,
    val editTitle: Int,
    val editLabel: Int,
    val editDescription: Int,
    val size: IntRange = 0..100,
    val editable: Boolean = true,
    val visible: Boolean = true,
) {

    // The only entry with both flags false in every build. Its four text ids all point to the same
    // empty resource, and its range 0..0 contains the single value 0.
    data object None : ProfileField(
        label = AppResources.string.empty,
        editTitle = AppResources.string.empty,
        editLabel = AppResources.string.empty,
        editDescription = AppResources.string.empty,
        size = 0..0,
        editable = false,
        visible = false,
    )

    // editable is fixed to false whatever the build, while visible follows EDIT_SHOW_EMAIL. size
    // is not passed, so it takes the default 0..100.
    data object Email : ProfileField(
        label = AppResources.string.label_user_profile_email,
        editTitle = AppResources.string.label_user_profile_email,
        editLabel = AppResources.string.placeholder_user_profile_email,
        editDescription = AppResources.string.lavel_description_user_profile_email,
        editable = false,
        visible = BuildConfig.EDIT_SHOW_EMAIL
    )

    // One flag, EDIT_PHONE, drives both editable and visible, so they are always equal here. The
    // range 0..15 is the narrowest of any entry except None.
    data object Phone : ProfileField(
        label = AppResources.string.label_user_profile_phone,
        editTitle = AppResources.string.label_user_profile_phone,
        editLabel = AppResources.string.placeholder_user_profile_phone,
        editDescription = AppResources.string.lavel_description_user_profile_phone,
        size = 0..15,
        editable = BuildConfig.EDIT_PHONE,
        visible = BuildConfig.EDIT_PHONE,
    )

    // Both flags come from EDIT_LOCATION. Location shares the range 0..300 with Bio, the widest
    // range in the set.
    data object Location : ProfileField(
        label = AppResources.string.profile_location,
        editTitle = AppResources.string.profile_location,
        editLabel = AppResources.string.profile_location_edit_hint,
        editDescription = AppResources.string.profile_location_edit_message,
        size = 0..300,
        editable = BuildConfig.EDIT_LOCATION,
        visible = BuildConfig.EDIT_LOCATION
    )

    // Follows the same pattern as Location, with EDIT_BIO setting both flags.
    data object Bio : ProfileField(
        label = AppResources.string.profile_bio,
        editTitle = AppResources.string.profile_bio,
        editLabel = AppResources.string.profile_bio_edit_hint,
        editDescription = AppResources.string.profile_bio_edit_message,
        size = 0..300,
        editable = BuildConfig.EDIT_BIO,
        visible = BuildConfig.EDIT_BIO
    )

    // editable is not passed, so it is true in every build, while visible depends on EDIT_COMPANY.
    // A build with EDIT_COMPANY false therefore gives a hidden entry that still reports editable
    // as true.
    data object Company : ProfileField(
        label = AppResources.string.profile_company,
        editTitle = AppResources.string.profile_company,
        editLabel = AppResources.string.profile_company_edit_hint,
        editDescription = AppResources.string.profile_company_edit_message,
        size = 0..100,
        visible = BuildConfig.EDIT_COMPANY
    )

    // visible and editable read different flags. With EDIT_POSITION true and EDIT_COMPANY_INFO
    // false, the entry is visible but not editable.
    data object Position : ProfileField(
        label = AppResources.string.profile_position,
        editTitle = AppResources.string.profile_position,
        editLabel = AppResources.string.profile_position_edit_hint,
        editDescription = AppResources.string.profile_position_edit_message,
        size = 0..250,
        visible = BuildConfig.EDIT_POSITION,
        editable = BuildConfig.EDIT_COMPANY_INFO
    )

    // Shares EDIT_COMPANY_INFO with Position, so changing that one flag changes editable for both
    // entries together.
    data object Department : ProfileField(
        label = AppResources.string.profile_department,
        editTitle = AppResources.string.profile_department,
        editLabel = AppResources.string.profile_department_edit_hint,
        editDescription = AppResources.string.profile_department_edit_message,
        size = 0..250,
        visible = BuildConfig.EDIT_DEPARTMENT,
        editable = BuildConfig.EDIT_COMPANY_INFO
    )

    // PROFILE_SHOW_LINK sets both flags. editTitle and editLabel use the same resource id,
    // profile_url_edit_hint.
    data object SocialUrl : ProfileField(
        label = AppResources.string.profile_url,
        editTitle = AppResources.string.profile_url_edit_hint,
        editLabel = AppResources.string.profile_url_edit_hint,
        editDescription = AppResources.string.profile_url_edit_message,
        size = 0..100,
        editable = BuildConfig.PROFILE_SHOW_LINK,
        visible = BuildConfig.PROFILE_SHOW_LINK
    )

    // The only entry whose range starts above zero. In 3..100, the values 0, 1 and 2 fall outside,
    // while 3 and 100 fall inside.
    data object UserName : ProfileField(
        label = AppResources.string.label_user_profile_name,
        editTitle = AppResources.string.label_user_profile_name,
        editLabel = AppResources.string.placeholder_user_profile_name,
        editDescription = AppResources.string.lavel_description_user_profile_name,
        size = 3..100,
        editable = BuildConfig.EDIT_NAME,
        visible = BuildConfig.EDIT_NAME
    )

    // EDIT_TAGS sets both flags, and size stays at the default 0..100.
    data object Tags : ProfileField(
        label = AppResources.string.profile_tags,
        editTitle = AppResources.string.profile_tags,
        editLabel = AppResources.string.profile_tags_label,
        editDescription = AppResources.string.profile_tags_hint,
        editable = BuildConfig.EDIT_TAGS,
        visible = BuildConfig.EDIT_TAGS
    )

    // PROFILE_SHOW_GENDER sets both flags, and size stays at the default 0..100.
    data object Gender : ProfileField(
        label = AppResources.string.profile_gender,
        editTitle = AppResources.string.profile_gender,
        editLabel = AppResources.string.profile_gender_label,
        editDescription = AppResources.string.profile_gender_hint,
        editable = BuildConfig.PROFILE_SHOW_GENDER,
        visible = BuildConfig.PROFILE_SHOW_GENDER
    )

    // Each Links entry follows the same shape: a single per-network flag sets both editable and
    // visible, and size stays at the default 0..100. Here that flag is EDIT_FACEBOOK.
    data object LinksFacebook : ProfileField(
        label = AppResources.string.label_user_profile_facebook,
        editTitle = AppResources.string.label_user_profile_facebook,
        editLabel = AppResources.string.placeholder_user_profile_facebook,
        editDescription = AppResources.string.lavel_description_user_profile_facebook,
        editable = BuildConfig.EDIT_FACEBOOK,
        visible = BuildConfig.EDIT_FACEBOOK
    )
    // EDIT_TWITTER sets both flags for this entry.
    data object LinksTwitter : ProfileField(
        label = AppResources.string.label_user_profile_twitter,
        editTitle = AppResources.string.label_user_profile_twitter,
        editLabel = AppResources.string.placeholder_user_profile_twitter,
        editDescription = AppResources.string.lavel_description_user_profile_twitter,
        editable = BuildConfig.EDIT_TWITTER,
        visible = BuildConfig.EDIT_TWITTER
    )
    // EDIT_INSTAGRAM sets both flags for this entry.
    data object LinksInstagram : ProfileField(
        label = AppResources.string.label_user_profile_instagram,
        editTitle = AppResources.string.label_user_profile_instagram,
        editLabel = AppResources.string.placeholder_user_profile_instagram,
        editDescription = AppResources.string.lavel_description_user_profile_instagram,
        editable = BuildConfig.EDIT_INSTAGRAM,
        visible = BuildConfig.EDIT_INSTAGRAM
    )
    // EDIT_YOUTUBE sets both flags for this entry.
    data object LinksYoutube : ProfileField(
        label = AppResources.string.label_user_profile_youtube,
        editTitle = AppResources.string.label_user_profile_youtube,
        editLabel = AppResources.string.placeholder_user_profile_youtube,
        editDescription = AppResources.string.lavel_description_user_profile_youtube,
        editable = BuildConfig.EDIT_YOUTUBE,
        visible = BuildConfig.EDIT_YOUTUBE
    )

    // EDIT_SNAPCHAT sets both flags for this entry.
    data object LinksSnapchat : ProfileField(
        label = AppResources.string.label_user_profile_snapchat,
        editTitle = AppResources.string.label_user_profile_snapchat,
        editLabel = AppResources.string.placeholder_user_profile_snapchat,
        editDescription = AppResources.string.lavel_description_user_profile_snapchat,
        editable = BuildConfig.EDIT_SNAPCHAT,
        visible = BuildConfig.EDIT_SNAPCHAT
    )
    // EDIT_LINKEDIN sets both flags for this entry.
    data object LinksLinkedIn : ProfileField(
        label = AppResources.string.label_user_profile_linkedin,
        editTitle = AppResources.string.label_user_profile_linkedin,
        editLabel = AppResources.string.placeholder_user_profile_linkedin,
        editDescription = AppResources.string.lavel_description_user_profile_linkedin,
        editable = BuildConfig.EDIT_LINKEDIN,
        visible = BuildConfig.EDIT_LINKEDIN
    )
    // EDIT_TIKTOK sets both flags. This is the last of the Links entries.
    data object LinksTiktok : ProfileField(
        label = AppResources.string.label_user_profile_tiktok,
        editTitle = AppResources.string.label_user_profile_tiktok,
        editLabel = AppResources.string.placeholder_user_profile_tiktok,
        editDescription = AppResources.string.lavel_description_user_profile_tiktok,
        editable = BuildConfig.EDIT_TIKTOK,
        visible = BuildConfig.EDIT_TIKTOK
    )
}
