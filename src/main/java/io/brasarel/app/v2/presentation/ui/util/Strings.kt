/*
 * Maps a nullable Gender to the string resource id used as its profile title, with null getting
 * its own resource.
 */
package io.brasarel.app.v2.presentation.ui.util

import io.brasarel.app.AppResources
import io.brasarel.sdk.data.api.beans.posts.common.Gender

fun Gender?.title(): Int =
    when (this) {
        null ->
            AppResources.string.profile_gender_none

        Gender.Male ->
            AppResources.string.profile_gender_male

        Gender.Female ->
            AppResources.string.profile_gender_female

        Gender.Diversity ->
            AppResources.string.profile_gender_diversity
    }
