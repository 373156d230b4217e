package adnetwork.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import util.Duration

/**
 * Represents the result of a complete ad serving.
 */
data class RequestResult(
    val staticInfo: RequestStaticInfo,
    /**
     * Indicates whether the ad was filled or not.
     */
    val filled: Boolean,

    /**
     * The network that filled the ad.
     */
    val filledNetwork: AdNetworkTypes.AdNetwork?,
    /**
     * Identifier of the sub-network that filled the ad, if any.
     */
    val filledSubNetwork: String?,
    /**
     * The latency of the entire operation.
     */
    val responseLatency: Duration,
    val waterfallResult: List<AdNetworkFillResponse>,
    /**
     * A map of network names to corresponding errors (if any).
     */
    val adNetworkErrors: Map<AdNetworkTypes.AdNetwork, String>,
) {
    /**
     * Why the request was not filled: each failed network's error, in network order.
     */
    val error: Map<AdNetworkTypes.AdNetwork, String> get() = adNetworkErrors
}
