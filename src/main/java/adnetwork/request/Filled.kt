/*
 * Result for a network that filled; it converts to a FILLED fill response carrying the elapsed
 * duration and the sub-networks' responses, and has no error message.
 */
package adnetwork.request

import ads.request.FillStatus
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import util.Duration

public data class Filled(val duration: Duration, val subNetworksResponse: List<AdNetworkFillResponse>) : AdNetworkResult {
    override fun toFillResponse(name: AdNetwork): AdNetworkFillResponse = AdNetworkFillResponse(name.name, FillStatus.FILLED, duration, subNetworks = subNetworksResponse)

    override val errorMessage: String? = null
}
