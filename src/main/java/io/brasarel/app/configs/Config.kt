/*
 * Exposes build-time flags: a fixed authentication mode, whether each profile or social field may
 * be edited, whether the add button is pinned, and whether the profile is editable at all.
 */
package io.brasarel.app.configs

import io.brasarel.app.BuildConfig
import java.util.Objects

@Deprecated("")
object Config {

    /**
     * Always Regular; unlike the other members it is not read from BuildConfig.
     */
    val authMode: AuthMode = AuthMode.Regular

    /**
     * Each constant's editable flag is read from its BuildConfig field when the enum class is
     * initialized; requireNonNull throws a NullPointerException carrying the given message if that
     * field is null, which makes the first access to any constant fail.
     */
    enum class Profile(val editable: Boolean) {
        Name(Objects.requireNonNull(BuildConfig.EDIT_NAME, "EDIT_NAME must not be null")),
        Bio(Objects.requireNonNull(BuildConfig.EDIT_BIO, "EDIT_BIO must not be null")),
        Email(Objects.requireNonNull(BuildConfig.EDIT_EMAIL, "EDIT_EMAIL must not be null")),
        Phone(Objects.requireNonNull(BuildConfig.EDIT_PHONE, "EDIT_PHONE must not be null")),
        Position(Objects.requireNonNull(BuildConfig.EDIT_POSITION, "EDIT_POSITION must not be null")),
        Department(Objects.requireNonNull(BuildConfig.EDIT_DEPARTMENT, "EDIT_DEPARTMENT must not be null")),
        Location(Objects.requireNonNull(BuildConfig.EDIT_LOCATION, "EDIT_LOCATION must not be null")),

        Facebook(Objects.requireNonNull(BuildConfig.EDIT_FACEBOOK, "EDIT_FACEBOOK must not be null")),

        Instagram(Objects.requireNonNull(BuildConfig.EDIT_INSTAGRAM, "EDIT_INSTAGRAM must not be null")),

        Youtube(Objects.requireNonNull(BuildConfig.EDIT_YOUTUBE, "EDIT_YOUTUBE must not be null")),

        Tiktok(Objects.requireNonNull(BuildConfig.EDIT_TIKTOK, "EDIT_TIKTOK must not be null")),

        Twitter(Objects.requireNonNull(BuildConfig.EDIT_TWITTER, "EDIT_TWITTER must not be null")),

        Snapchat(Objects.requireNonNull(BuildConfig.EDIT_SNAPCHAT, "EDIT_SNAPCHAT must not be null")),

        LinkedIn(Objects.requireNonNull(BuildConfig.EDIT_LINKEDIN, "EDIT_LINKEDIN must not be null"))
    }

    val PINNED_ADD_BUTTON: Boolean = BuildConfig.PINNED_ADD_BUTTON

    /**
     * Nullable, unlike the other flags, so callers must decide what a null EDIT_USER_PROFILE
     * means.
     */
    val isProfileEditable: Boolean? = BuildConfig.EDIT_USER_PROFILE
}
