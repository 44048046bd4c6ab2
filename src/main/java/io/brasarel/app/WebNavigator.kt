/*
 * Plugs Chrome Custom Tabs into Jetpack Navigation as the "web" navigator. Navigating opens the
 * URL from the args bundle in a custom tab instead of adding a back-stack entry. Construction
 * binds to Chrome's Custom Tabs service, warms it up and opens a session, then unbinds when the
 * activity is destroyed. activityProvider is called at each use, so the activity current at that
 * moment supplies the context and package name.
 */
package io.brasarel.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsIntent.COLOR_SCHEME_LIGHT
import androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_OFF
import androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_ON
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("web")
class WebNavigator(private val activityProvider: () -> Activity) :
  Navigator<WebNavigator.Destination>() {

  val customTabsCallback: CustomTabsCallback by lazy {
    object : CustomTabsCallback() {}
  }

  /**
   * Assigned when the service connects and reset to null on disconnect.
   */
  private var session: CustomTabsSession? = null

  init {
    bindCustomTabsService()
    Log.d("WebNavigator", "null() called")
  }

  private fun buildCustomTabsIntent(allowShare: Boolean) =
    CustomTabsIntent.Builder()
      .run {
        setUrlBarHidingEnabled(true)
        setColorScheme(COLOR_SCHEME_LIGHT)
        setShowTitle(true)
        setShareState(
          if (allowShare) SHARE_STATE_ON
          else SHARE_STATE_OFF
        )
        setBookmarksButtonEnabled(false)
        setDownloadButtonEnabled(false)
        build().apply {
          intent.putExtra(
            Intent.EXTRA_REFERRER,
            "android-app://${activityProvider().packageName}".toUri(),
          )
        }
      }

  fun bindCustomTabsService() {
    val connection = object : CustomTabsServiceConnection() {
      override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        Log.d("WebNavigator", "onCustomTabsServiceConnected")
        // The warmup flags argument is 0, as the Custom Tabs API requires.
        client.warmup(0)

        session = client.newSession(customTabsCallback)
      }

      override fun onServiceDisconnected(name: ComponentName) {
        Log.d("WebNavigator", "onServiceDisconnected")
        session = null
      }
    }

    val activity = activityProvider()
    // bound is false when Chrome cannot be bound; then no observer is added and session stays
    // null.
    val bound = CustomTabsClient.bindCustomTabsService(
      activity,
      "com.android.chrome",
      connection,
    )
    // The binding is the activity's, so it is released when the activity is destroyed.
    if (bound) (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) = activity.unbindService(connection)
    })
  }

  override fun createDestination(): Destination {
    return Destination(this)
  }

  override fun navigate(
    destination: Destination,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Extras?,
  ): NavDestination? {
    // Without args or a "url" string nothing is opened; returning null tells Navigation that no
    // destination joined the back stack.
    val url = args?.getString("url") ?: return null
    // Share is off unless the caller passes allowShare = true.
    val allowShare = args.getBoolean("allowShare", false)

    val customTabsIntent = buildCustomTabsIntent(allowShare)
    customTabsIntent.launchUrl(activityProvider(), url.toUri())
    return null
  }

  override fun popBackStack(): Boolean {
    // Reports a successful pop without doing anything, since navigate never adds an entry of its
    // own.
    return true
  }

  /**
   * Carries no attributes; all per-navigation data comes from the args bundle.
   */
  class Destination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)
}
