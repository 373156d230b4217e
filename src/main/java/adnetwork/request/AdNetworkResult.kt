/*
 * Sets the contract for a per-network result: an optional error message and a conversion into a
 * fill response keyed by the network's name.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork

/**
 * Where one network stands in a request's waterfall (idle, pending, filled, late-filled, failed),
 * and how it is reported once the request is done.
 */
interface AdNetworkResult {
    val errorMessage: String?

    fun toFillResponse(name: AdNetwork): AdNetworkFillResponse
}
