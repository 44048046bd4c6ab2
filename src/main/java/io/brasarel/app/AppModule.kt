/*
 * Koin bindings: the ConfigurationImpl object as the single Configuration, and a SignUpViewModel
 * for each screen, built from five injected dependencies.
 */
package io.brasarel.app

import io.brasarel.app.v2.signup.SignUpViewModel
import io.brasarel.config.Configuration
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the app itself hands out through Koin: its configuration and its view models.
 */
val appModule = module {
    single<Configuration> { ConfigurationImpl }
    viewModel { SignUpViewModel(get(), get(), get(), get(), get()) }
}
