/*
 * Nests the settings; the only flag is whether the app is locked.
 */
package io.brasarel.sdk.v2.data.entities.user

/** The account settings a sign-in answers with. */
interface IUserSettingsData {
    val settings: ISettings

    interface ISettings {
        val isAppLocked: Boolean
    }
}
