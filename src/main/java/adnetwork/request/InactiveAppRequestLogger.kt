/*
 * Reports to the request listener's error callback that the app is inactive.
 */
package adnetwork.request

import ads.request.AdRequestListener

internal class InactiveAppRequestLogger(
    private val listener: AdRequestListener,
) : () -> Unit {

    override fun invoke() =
        listener.error("Failed to request ad. App is inactive.")
}
