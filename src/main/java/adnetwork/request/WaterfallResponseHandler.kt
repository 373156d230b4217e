/*
 * Builds one Waterfall from a raw response, with its ttl, expire time and ordered ad network
 * configs mapped through the config fetcher, and passes it to the callback.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler(
    private val callback: (Waterfall) -> Unit,
    private val adId: String,
    private val requester: AdNetworkConfigFetcher
) : (WaterfallResponse) -> Unit {

    /**
     * Single-waterfall form of WaterfallMapper: the response's waterfallId becomes the waterfall
     * id.
     */
    override fun invoke(response: WaterfallResponse) {
        val waterfall = Waterfall(
            response.ttl,
            response.waterfallId,
            response.longExpireTime(),
            AdNetworkConfigFetcher.mapRawConfigs(requester, response.orderedAdNetworks)
        )

        // The callback gets the waterfall as soon as it is built; this handler keeps no reference
        // to it.
        callback.invoke(waterfall)
    }
}
