/*
 * Both outcomes carry the sub-network responses, so a failure still passes along each sub
 * network's result together with its message.
 */
package ads.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

/**
 * Answers the mediator's request to an adapter, once per requested id.
 */
interface MediationListener {
    fun onLoaded(id: String, subNetworksResponse: List<AdNetworkFillResponse>)

    fun onFailed(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>)
}
