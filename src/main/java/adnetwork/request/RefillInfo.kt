/*
 * Holds the outcome of one zone fill request: the filling network and sub-network, fill flag,
 * per-network responses and connection type.
 */
package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

internal data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<AdNetworkFillResponse>,
    val connectionType: NetworkType
)
