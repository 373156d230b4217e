package adnetwork.request

import android.app.Activity
import ads.request.AdRequestManager
import adnetwork.request.AdRequest as AdRequestParams

internal class AdNetworkRequestAction(
    private val requestManager: AdRequestManager,
    private val requestParams: AdRequestParams,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        // Every invocation reuses the same params and activity.
        requestManager.requestAd(requestParams, activity)
    }
}
