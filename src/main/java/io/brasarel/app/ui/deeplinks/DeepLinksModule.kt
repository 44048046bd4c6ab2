/*
 * A Koin module that registers the deep-link landing's view model.
 */
package io.brasarel.app.ui.deeplinks

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The deep-link landing's view model. */
val deepLinksModule = module {
    // Both constructor arguments are resolved from Koin by type: the user repository and the
    // content repository.
    viewModel { DeepLinksViewModel(get(), get()) }
}
