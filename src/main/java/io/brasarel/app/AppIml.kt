/*
 * Supplies the app version string to the shared configuration.
 */
package io.brasarel.app

import io.brasarel.config.Configuration

internal object AppIml : Configuration.App {
    override val version: String = "50003416"
}
