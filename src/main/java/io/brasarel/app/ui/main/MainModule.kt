/*
 * A Koin module for the view models of the main screen and the tags feed.
 */
package io.brasarel.app.ui.main

import io.brasarel.app.ui.tags.TagsFeedViewModel
import io.brasarel.app.v2.presentation.ui.main.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The view models of the main screen and the feeds. */
val mainModule = module {
    // MainViewModel's one dependency is resolved from Koin.
    viewModel { MainViewModel(get()) }
    // Both of TagsFeedViewModel's arguments come from the parameters the caller passes when
    // injecting it, so the caller must supply two.
    viewModel { params -> TagsFeedViewModel(params.get(), params.get()) }
}
