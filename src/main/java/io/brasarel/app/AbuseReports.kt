/*
 * Supplies the abuse report endpoint and whether reporting is on.
 */
package io.brasarel.app

import io.brasarel.config.Configuration

internal object AbuseReports : Configuration.AbuseReports {
    override val host: String = "https://functions.example/api/v1"
    /**
     * On only when the build flag is set and the host is non-blank.
     */
    override val isEnabled: Boolean = BuildConfig.ABUSE_REPORTS && host.isNotBlank()
}
