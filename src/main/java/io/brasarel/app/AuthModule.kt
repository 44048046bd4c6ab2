/*
 * Builds a new GetOIDCConfigurationUseCase on each request, with its issuer derived from the
 * configured API host.
 */
package io.brasarel.app

import io.brasarel.auth.oidc.GetOIDCConfigurationUseCase
import io.brasarel.config.Configuration
import org.koin.dsl.module

/**
 * The sign-in screens' parts: the organisation's identity provider, at the platform host's
 * /idp/oidc (on this machine, the stand-in's provider in stubs/server), which the app signs in to
 * as the client brasarel-android.
 */
val authModule = module {
    // For example, host h gives issuer h/idp/oidc; a host ending in a slash would yield a double
    // slash.
    factory { GetOIDCConfigurationUseCase(issuer = get<Configuration>().api.host + "/idp/oidc", clientId = "brasarel-android") }
}
