/*
 * Result with no status, duration or sub-network data: its fill response carries only the network
 * name, and it has no error message.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork

public object IdleState : AdNetworkResult {
    override val errorMessage: String? = null

    override fun toFillResponse(name: AdNetwork): AdNetworkFillResponse = AdNetworkFillResponse(name.name)
}
