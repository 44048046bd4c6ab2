/*
 * Turns each (user, isOwnProfile) pair from upstream into a (showHint, missingText) pair for the
 * wrapped collector. Own profiles, null values and null users become false to null. Otherwise it
 * gathers localized labels for an empty avatar and for each blank field whose Config.Profile entry
 * is editable, and joins them with " | ". It sets the hint flag when the avatar is missing or when
 * at most half of the model's counted fields are complete. Every emission reads the model's
 * getCompletedFields and getUserFieldsCount and the application's string resources.
 */
package io.brasarel.app.v2.presentation.ui.user

import android.app.Application
import io.brasarel.app.R
import io.brasarel.app.configs.Config
import io.brasarel.sdk.v2.domain.entities.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UserProfileViewModelInfoCollector<T>(
    private val collector: FlowCollector<Pair<Boolean, String?>>,
    private val application: Application,
    private val model: UserProfileViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is treated as a nullable (UserEntity?, Boolean) pair, and a null value falls
        // through to false to null at the end.
        val user = value as Pair<UserEntity?, Boolean>?
        collector.emit(
            user?.let { (userData, myProfile) ->
                if (userData == null || myProfile) false to null
                else {
                    // Labels go in check order. The final flag compares completed/total with 0.5:
                    // 5 of 10 gives 0.5 and shows the hint, while 6 of 10 gives 0.6 and does not,
                    // unless the avatar is empty. An empty list joins to an empty string, not
                    // null.
                    val missing = mutableListOf<String>()
                    // The avatar check uses isNullOrEmpty and is not gated by Config, so a missing
                    // photo is listed whatever the settings.
                    if (userData.avatar.isNullOrEmpty()) {
                        missing.add(application.getString(R.string.profile_hint_missing_photo))
                    }
                    // links may be null; the safe calls then make every link count as blank.
                    val links = userData.links
                    // A social link is listed only when it is blank and its Config.Profile flag
                    // marks it editable, so non-editable fields never appear.
                    if (links?.facebook.isNullOrBlank() && Config.Profile.Facebook.editable) {
                        missing.add(application.getString(R.string.label_user_profile_facebook))
                    }
                    if (links?.instagram.isNullOrBlank() && Config.Profile.Instagram.editable) {
                        missing.add(application.getString(R.string.label_user_profile_instagram))
                    }
                    if (links?.youtube.isNullOrBlank() && Config.Profile.Youtube.editable) {
                        missing.add(application.getString(R.string.label_user_profile_youtube))
                    }
                    if (links?.tiktok.isNullOrBlank() && Config.Profile.Tiktok.editable) {
                        missing.add(application.getString(R.string.label_user_profile_tiktok))
                    }
                    if (links?.twitter.isNullOrBlank() && Config.Profile.Twitter.editable) {
                        missing.add(application.getString(R.string.label_user_profile_twitter))
                    }
                    if (links?.snapchat.isNullOrBlank() && Config.Profile.Snapchat.editable) {
                        missing.add(application.getString(R.string.label_user_profile_snapchat))
                    }
                    if (links?.linkedin.isNullOrBlank() && Config.Profile.LinkedIn.editable) {
                        missing.add(application.getString(R.string.label_user_profile_linkedin))
                    }
                    // Phone, bio, position and department follow the same blank-and-editable rule
                    // on top-level user fields.
                    if (userData.phone.isNullOrBlank() && Config.Profile.Phone.editable) {
                        missing.add(application.getString(R.string.label_user_profile_phone))
                    }
                    if (userData.bio.isNullOrBlank() && Config.Profile.Bio.editable) {
                        missing.add(application.getString(R.string.profile_bio))
                    }
                    if (userData.position.isNullOrBlank() && Config.Profile.Position.editable) {
                        missing.add(application.getString(R.string.profile_position))
                    }
                    if (userData.department.isNullOrBlank() && Config.Profile.Department.editable) {
                        missing.add(application.getString(R.string.profile_department))
                    }
                    // Location counts as missing only when all four of city, country, state and
                    // text are null or blank.
                    if (listOf(
                            userData.location?.city,
                            userData.location?.country,
                            userData.location?.state,
                            userData.location?.text,
                        ).all { it.isNullOrBlank() } && Config.Profile.Location.editable
                    ) {
                        missing.add(application.getString(R.string.profile_location))
                    }
                    (userData.avatar.isNullOrEmpty() || model.getCompletedFields(userData)
                        .toFloat() / model.getUserFieldsCount() <= 0.5f) to missing.joinToString(separator = " | ")
                }
            } ?: (false to null)
        )
    }
}
