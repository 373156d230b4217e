package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseHandler(
    private val callback: WaterfallCallback,
    private val adId: String,
    private val requester: AdNetworkConfigFetcher
) : (WaterfallResponse) -> Unit {

    /**
     * Single-waterfall form of WaterfallMapper: the adId given at construction, not anything in
     * the response, becomes the waterfall id.
     */
    override fun invoke(response: WaterfallResponse) {
        val waterfall = Waterfall(
            response.ttl,
            adId,
            response.longExpireTime(),
            requester.mapRawConfigs(response.orderedAdNetworks)
        )

        callback.invoke(waterfall)
    }
}
