/*
 * Exposes the app's global navigation actions for this screen. Each function returns the
 * NavDirections built by the matching MainDirections call, with its arguments passed through
 * unchanged.
 */
package io.brasarel.app.v2.presentation.ui.previews.oembed

import androidx.navigation.NavDirections
import io.brasarel.app.MainDirections

/**
 * The private constructor means callers use only the companion functions.
 */
class OembedDetailsFragmentDirections private constructor() {
  companion object {
    fun globalMain(): NavDirections = MainDirections.globalMain()

    fun openAuthEmail(`deeplink`: String? = null): NavDirections =
        MainDirections.openAuthEmail(deeplink)

    fun openAuthSocial(`deeplink`: String? = null): NavDirections =
        MainDirections.openAuthSocial(deeplink)

    fun openAuthSso(`deeplink`: String? = null): NavDirections = MainDirections.openAuthSso(deeplink)

    fun openLink(
      `link`: String,
      `title`: String,
    ): NavDirections = MainDirections.openLink(link, title)
  }
}
