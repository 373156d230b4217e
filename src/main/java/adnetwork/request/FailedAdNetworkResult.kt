/*
 * The failed outcome of an ad-network request, holding the error message, the time the request
 * took and the responses of any sub-networks.
 */
package adnetwork.request

import ads.request.FillStatus as AdFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import util.Duration

/**
 * Represents the [AdNetworkResult] of a failed request.
 */
internal data class FailedAdNetworkResult(
    private val message: String,
    val duration: Duration,
    val subNetworksResponse: List<AdNetworkFillResponse>
) :
    AdNetworkResult {
    /**
     * Exposes the private message as the error.
     */
    override val errorMessage: String get() = message

    /**
     * Builds a FAILED fill response that uses the network enum's name and passes the sub-network
     * responses through unchanged.
     */
    override fun toFillResponse(name: AdNetworkTypes.AdNetwork): AdNetworkFillResponse =
        AdNetworkFillResponse(
            name.name,
            AdFillStatus.FAILED,
            duration,
            message,
            subNetworksResponse,
        )

    /**
     * Prints with the prefix Failed instead of the class name.
     */
    override fun toString(): String =
        "Failed(message=$message, duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
