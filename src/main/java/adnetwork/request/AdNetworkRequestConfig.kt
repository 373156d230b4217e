package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes

/**
 * Pairs an ad network with its corresponding ad ids.
 */
internal data class AdNetworkRequestConfig(
    val adNetwork: AdNetworkTypes.AdNetwork,
    val ids: List<String>,
)
