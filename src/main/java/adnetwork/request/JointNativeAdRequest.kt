/*
 * When invoked, starts a native ad request for one zone that asks for several ads and sends its
 * results to the Flutter request listener. The count is capped by the
 * maxAllowedJointNativeRequests config value, which defaults to 5.
 */
package adnetwork.request

import android.app.Activity
import android.util.Log
import adnetwork.request.AdRequest.Native as NativeZoneRequest
import ir.tapsell.mediation.core.CoreNames

public class JointNativeAdRequest internal constructor(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity?,
    private val listener: FlutterRequestListener,
    private val adCount: Int
) : (Boolean) -> Unit {
    override fun invoke(requested: Boolean) {
        with(requestManager.requestHandler) {
            val zoneRequest = NativeZoneRequest(zoneId = zoneId)
            val maxAllowedRequestCount =
                requestManager.tapsellConfig.getInt("maxAllowedJointNativeRequests", 5)
            // Example: with the default cap of 5, a request for 8 ads logs an error and asks for
            // 5, while a request for 3 asks for 3.
            val numberOfAds =
                if (adCount > maxAllowedRequestCount) {
                    Log.e(
                        CoreNames.tapsell,
                        "Requested number of ads exceeds the maximum of $maxAllowedRequestCount. The maximum will be used."
                    )
                    maxAllowedRequestCount
                }
                else {
                    adCount
                }
            startRequest(
                zoneRequest,
                activity,
                null,
                listener,
                numberOfAds
            )
        }
    }
}
