/*
 * Reports to the request listener's error callback that the request parameters are invalid.
 */
package adnetwork.request

import ads.request.AdRequestListener

internal class InvalidRequestLogger(
    private val listener: AdRequestListener,
) : () -> Unit {

    override fun invoke() =
        listener.error("Failed to request ad: requestParams is not valid.")
}
