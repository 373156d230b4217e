/*
 * Supplies the app's manifest metadata bundle, which may be null, as the initializer for
 * AppConfigHolder.applicationInfo.
 */
package app.core.runtime

import android.os.Bundle
import app.advertising.AppInfoHelper

internal class ApplicationInfoLoader(
    private val helper: AppInfoHelper,
) : () -> Bundle? {
    override fun invoke(): Bundle? = helper.getAppMetaData()
}
