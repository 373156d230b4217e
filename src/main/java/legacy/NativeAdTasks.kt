/*
 * Tasks run on the outcome of the older SDK's native-ad request, both keyed by the mediation
 * request id. A fill is recorded on the adapter and then reported as loaded; an error is reported
 * as failed.
 */
package legacy

import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest

class NativeAdAvailableTask(
    private val adapter: NativeAdapter,
    private val mediationRequestId: String,
    private val request: NativeAdNetworkRequest,
    private val adId: String,
    private val listener: MediationListener,
) : () -> Unit {
    override fun invoke() {
        // Stored before onLoaded, so a show called right after the load finds the ad in
        // adapter.ads.
        adapter.ads[mediationRequestId] = NativeAdInfo(request.zoneId, adId)
        listener.onLoaded(mediationRequestId, emptyList())
    }
}

class NativeAdErrorTask(
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() = listener.onFailed(mediationRequestId, message, emptyList())
}
