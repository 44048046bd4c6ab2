/*
 * Pairs each profile field with its current value and label, and keeps only the ones marked
 * editable. From the empty ones it derives both the show flag and the joined label text.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.utils

import android.content.Context
import io.brasarel.app.R
import io.brasarel.app.configs.Config
import io.brasarel.app.v2.entities.User

/**
 * Whether to hint that the profile is incomplete, and the labels of its empty fields (joined by
 * " | "): the photo, and each field the user may edit (Config.Profile). The hint shows when the
 * photo is missing or at most half of the editable fields (and the photo) are filled.
 */
fun User.missingFields(context: Context): Pair<Boolean, String> {
    // Each entry nests as (config to value) to label. For location, the first non-blank of text,
    // city, state and country counts as the value.
    val fields = listOf(
        Config.Profile.Facebook to links?.facebook to R.string.label_user_profile_facebook,
        Config.Profile.Instagram to links?.instagram to R.string.label_user_profile_instagram,
        Config.Profile.Youtube to links?.youtube to R.string.label_user_profile_youtube,
        Config.Profile.Tiktok to links?.tiktok to R.string.label_user_profile_tiktok,
        Config.Profile.Twitter to links?.twitter to R.string.label_user_profile_twitter,
        Config.Profile.Snapchat to links?.snapchat to R.string.label_user_profile_snapchat,
        Config.Profile.LinkedIn to links?.linkedin to R.string.label_user_profile_linkedin,
        Config.Profile.Phone to phone to R.string.label_user_profile_phone,
        Config.Profile.Bio to bio to R.string.profile_bio,
        Config.Profile.Position to position to R.string.profile_position,
        Config.Profile.Department to department to R.string.profile_department,
        Config.Profile.Location to listOfNotNull(location?.text, location?.city, location?.state, location?.country)
            .firstOrNull { it.isNotBlank() } to R.string.profile_location,
    ).filter { (field, _) -> field.first.editable }
    // A blank value counts as missing, just like null.
    val missing = fields.filter { (field, _) -> field.second.isNullOrBlank() }
    // The photo label, when present, always comes first in the joined text.
    val labels = listOfNotNull(R.string.profile_hint_missing_photo.takeIf { avatar.isNullOrEmpty() }) +
        missing.map { it.second }
    // Example: photo set, 4 editable fields, 2 empty gives filled = 1 + 4 - 2 = 3 and 3 / 5 = 0.6,
    // so no hint. With 3 empty, 2 / 5 = 0.4 and the hint shows.
    val filled = (if (avatar.isNullOrEmpty()) 0 else 1) + fields.size - missing.size
    // The + 1 in the divisor counts the photo, so with no editable field the divisor is still 1.
    val show = avatar.isNullOrEmpty() || filled.toFloat() / (fields.size + 1) <= 0.5f
    // Labels are resolved through the context only here; with nothing missing, the text is an
    // empty string.
    return show to labels.joinToString(" | ") { context.getString(it) }
}
