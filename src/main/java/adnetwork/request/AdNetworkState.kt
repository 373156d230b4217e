package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork

/**
 * Every network starts idle. Handlers replace state in place as it moves through the waterfall.
 */
internal data class AdNetworkState(
    val name: AdNetwork,
    var state: AdNetworkResult = IdleState
)
