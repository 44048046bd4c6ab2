/*
 * Supplies the fixed subdomain and domain for IAppConfig through getters.
 */
package io.brasarel.app.configs

import io.brasarel.base.IAppConfig

/**
 * Application config
 */
class IAppConfigImpl : IAppConfig {
    override val APP_SUBDOMAIN: String
        get() = "demo1"
    override val APP_DOMAIN: String
        get() = "demo1.platform.example"
}
