/*
 * Records each loaded ad under its mediation request id in the adapter before reporting onLoaded,
 * so a show called from that callback already finds it. Failures are passed on with an empty list.
 */
package app.billboard.ad

import ads.request.MediationListener

internal class InterstitialLoadCallback(
        private val adapter: InterstitialAdAdapter,
        private val listener: MediationListener
) : AdLoadListener {

    override fun onAdLoaded(mediationRequestId: String, adId: String) {
        adapter.mediationIds[mediationRequestId] = adId
        listener.onLoaded(mediationRequestId, listOf())
    }

    override fun onAdFailed(mediationRequestId: String, message: String) {
        listener.onFailed(mediationRequestId, message, listOf())
    }

}
