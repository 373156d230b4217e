/*
 * When invoked, starts a native ad request for the zone that asks for exactly one ad. It passes
 * the held activity, which may be null, and sends results to the Flutter request listener.
 */
package adnetwork.request

import android.app.Activity
import adnetwork.request.AdRequest.Native as NativeZoneRequest

internal class SingleNativeAdRequest(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity?,
    private val listener: FlutterRequestListener
) : (Boolean) -> Unit {
    override fun invoke(requested: Boolean) {
        with(requestManager.requestHandler) {
            val zoneRequest = NativeZoneRequest(zoneId = zoneId)
            startRequest(
                zoneRequest,
                activity,
                null,
                listener,
                1
            )
        }
    }
}
