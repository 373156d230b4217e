/*
 * Pairs an ad network with its current request result, starting at IdleState.
 */
package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork

data class AdNetworkState(
    val adNetwork: AdNetwork,
    var state: AdNetworkResult = IdleState
)
