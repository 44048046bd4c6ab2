/*
 * Starts dependency injection before anything else in the process runs, then initialises the
 * preference and notification helpers with the application context.
 */
package io.brasarel.app

import android.app.Application
import io.brasarel.app.ui.deeplinks.deepLinksModule
import io.brasarel.app.ui.main.mainModule
import io.brasarel.app.v2.presentation.ui.previews.postsModule
import io.brasarel.app.v2.presentation.ui.user.profileModule
import io.brasarel.sdk.data.feedModule
import io.brasarel.sdk.sdkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: starts Koin on the SDK's and the app's modules, then the shared preferences
 * and the notification channels.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Registers the application as the Context that modules and KoinComponents such as
            // LaunchCounter fetch with get<Context>().
            androidContext(this@App)
            modules(sdkModule, appModule, authModule, feedModule, mainModule, postsModule, profileModule, deepLinksModule)
        }
        SharedHelper.init(this)
        NotificationUtil.init(this)
    }
}
