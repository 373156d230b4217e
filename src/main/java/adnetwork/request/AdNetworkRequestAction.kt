/*
 * Deferred action that, when invoked, calls requestAd with the stored request parameters and the
 * possibly null activity.
 */
package adnetwork.request

import android.app.Activity
import ads.request.AdRequestHandler
import adnetwork.request.AdRequest as AdRequestParams

internal class AdNetworkRequestAction(
    private val requestManager: AdRequestHandler,
    private val requestParams: AdRequestParams,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        requestManager.requestAd(requestParams, activity)
    }
}
