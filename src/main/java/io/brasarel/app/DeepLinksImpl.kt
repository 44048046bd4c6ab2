/*
 * Supplies the short and full domain strings for deep link configuration.
 */
package io.brasarel.app

import io.brasarel.config.Configuration

internal object DeepLinksImpl : Configuration.DeepLinks {
    override val shortDomain: String = "links.example"
    override val fullDomain: String = "app.platform.example"
}
