/*
 * Holds the app context and builds a SimInfoHelper from it lazily, on first access.
 */
package adnetwork.request

import android.content.Context

internal class AppContextHolder(
    val appContext: Context,
) {
    val helper = lazy { SimInfoHelper(appContext) }
}
