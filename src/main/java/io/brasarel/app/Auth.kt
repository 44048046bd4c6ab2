/*
 * Fixes the app's authentication configuration to the Regular mode.
 */
package io.brasarel.app

import io.brasarel.config.Configuration

/**
 * Matches configs.Config.authMode, which the start screens follow.
 */
internal object Auth : Configuration.Auth {
    override val mode: Configuration.Auth.Mode = Configuration.Auth.Mode.Regular
}
