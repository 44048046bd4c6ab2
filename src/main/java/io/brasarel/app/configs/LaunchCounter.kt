/*
 * Keeps the flag in the private SharedPreferences file prefs under first-launch, defaulting to
 * true. The Context comes from Koin on every access, so Koin must be started first.
 */
package io.brasarel.app.configs

import android.content.Context
import androidx.core.content.edit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Whether the app is still on its first launch: true until a start screen has used the free
 * access that the first launch offers.
 */
object LaunchCounter : KoinComponent {
    private val prefs get() = get<Context>().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    var isFirstLaunch: Boolean
        get() = prefs.getBoolean("first-launch", true)
        set(value) = prefs.edit { putBoolean("first-launch", value) }

    /** The same flag; its setter is renamed on the JVM, where isFirstLaunch's is setFirstLaunch. */
    @set:JvmName("changeFirstLaunch")
    var firstLaunch: Boolean by LaunchCounter::isFirstLaunch
}
