package app.billboard.ad

import ads.request.MediationListener

internal class AdLoadCallback(
    private val mediationIds: MutableMap<String, String>,
    private val listener: MediationListener,
) : AdLoadListener {

    /**
     * The mapping is stored in the adapter's mediationIds before onLoaded, so a show started from
     * that callback already finds the ad id.
     */
    override fun onAdLoaded(mediationRequestId: String, adId: String) {
        mediationIds[mediationRequestId] = adId
        listener.onLoaded(mediationRequestId, listOf())
    }

    override fun onAdFailed(mediationRequestId: String, message: String) {
        listener.onFailed(mediationRequestId, message, listOf())
    }
}
