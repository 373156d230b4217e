/*
 * Holds three lazy values, and the app-key and auto-init readers both reuse the same lazily loaded
 * manifest metadata bundle.
 */
package app.core.runtime

import app.advertising.AppInfoHelper

internal class AppConfigHolder(
    applicationInfoHelper: AppInfoHelper,
    val appKeyValidator: AppKeyValidator,
) {
    val applicationInfo = lazy(ApplicationInfoLoader(applicationInfoHelper))
    val appKey = lazy(AppKeyProvider(this))
    val autoInit = lazy(AutoInitReader(this))
}
