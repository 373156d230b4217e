/*
 * Like Filled but marked LATE_FILL: the fill response carries the network name, the duration and
 * the sub-networks' responses, and there is no error message.
 */
package adnetwork.request

import ads.request.FillStatus
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import util.Duration

public data class LateFilled(val duration: Duration, val subNetworksResponse: List<AdNetworkFillResponse>) : AdNetworkResult {
    override fun toFillResponse(name: AdNetwork): AdNetworkFillResponse = AdNetworkFillResponse(name.name, FillStatus.LATE_FILL, duration, subNetworks = subNetworksResponse)

    override val errorMessage: String? = null
}
