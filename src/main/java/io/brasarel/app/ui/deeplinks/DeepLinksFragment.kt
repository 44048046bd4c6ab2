/*
 * The landing screen for incoming links. When its view is created, it hands the view model the
 * parsed source arguments and the raw link URI. It then passes every state the view model sends
 * through show to handleState. Before that, a resolved destination the nav graph cannot open is
 * swapped for a failure. The two option blocks both pop the back stack up to and including main.
 */
package io.brasarel.app.ui.deeplinks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.brasarel.app.R
import io.brasarel.app.utils.bind
import org.koin.androidx.viewmodel.ext.android.viewModel

/** After a failed link: the app starts over at its graph's start, with nothing to go back to. */
internal val failedNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(R.id.main) { inclusive = true }
}

/** After a resolved link: the main screen alone, under the link's destination. */
internal val processedNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(R.id.main) { inclusive = true }
}

/**
 * The landing of incoming links (the app's web domains, nav:// post links): shows progress while
 * [DeepLinksViewModel] works out where the link leads, then goes there (handleState).
 */
class DeepLinksFragment : Fragment(R.layout.fragment_deep_links) {
    private val args: DeepLinksFragmentArgs by navArgs()
    private val vm: DeepLinksViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation library stores the launching Intent under KEY_DEEP_LINK_INTENT when it
        // opens a destination by deep link. When the screen is reached any other way there is no
        // Intent, and the link becomes an empty string.
        val link = BundleCompat.getParcelable(requireArguments(), NavController.KEY_DEEP_LINK_INTENT, Intent::class.java)?.data
        // This runs on every view creation; after a recreation, the view model's started guard
        // keeps resolution from starting over.
        vm.process(DeepLinkSource.fromArgs(args), link?.toString().orEmpty())
        bind(vm.state, ::show)
    }

    /** A destination this build has no screen for (chats, some post types) fails like a bad link. */
    private fun show(state: DeepLinksViewModel.State) = handleState(
        if (state is DeepLinksViewModel.State.Processed && !findNavController().graph.hasDeepLink(state.destination)) {
            // hasDeepLink asks whether any destination in the graph accepts the resolved URI; if
            // none does, the Processed state is shown as the generic link failure.
            DeepLinksViewModel.State.Failed(R.string.error_chat_deeplink_error)
        } else state
    )
}
