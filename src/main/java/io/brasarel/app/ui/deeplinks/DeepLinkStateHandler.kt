/*
 * Turns each DeepLinksViewModel state into a navigation from the DeepLinksFragment. Processing
 * does nothing. Failed shows a toast and goes to main. Processed opens nav_main, then the link's
 * destination. NotAuthorised shows a toast and routes through the Splash deep link.
 */
package io.brasarel.app.ui.deeplinks

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import io.kit.base.extentions.toast
import io.brasarel.app.R
import io.brasarel.navigation.Deeplinks

internal fun DeepLinksFragment.handleState(state: DeepLinksViewModel.State) {
    when (state) {
        DeepLinksViewModel.State.Processing -> Unit // do nothing
        is DeepLinksViewModel.State.Failed -> {
            toast(state.message)
            findNavController().navigate(
                R.id.main,
                null,
                navOptions = navOptions(failedNavOptions)
            )
        }

        is DeepLinksViewModel.State.Processed -> {
            // nav_main is navigated to before state.destination, so the destination opens on top
            // of it.
            findNavController()
                .navigate(R.id.nav_main, null, navOptions(processedNavOptions))
            findNavController().navigate(state.destination)
        }

        is DeepLinksViewModel.State.NotAuthorised -> {
            toast(R.string.error_chat_deeplink_not_logged_in)
            // Instead of opening state.redirect directly, navigates to Deeplinks.Splash carrying
            // it.
            val redirectedDeeplink = Deeplinks.Splash(state.redirect)
            findNavController().navigate(redirectedDeeplink)
        }
    }
}
