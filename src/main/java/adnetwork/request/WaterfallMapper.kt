package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(private val callback: WaterfallItemCallback, private val requester: AdNetworkConfigFetcher) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(response: Map<String, WaterfallResponse>) {
        val map = mutableMapOf<String, Waterfall>()
        // Each entry becomes a Waterfall whose id is the map key it arrived under.
        response.forEach {
            map[it.key] = Waterfall(
                it.value.ttl,
                it.key,
                it.value.longExpireTime(),
                requester.mapRawConfigs(it.value.orderedAdNetworks)
            )
        }

        // The callback runs exactly once with the whole map, even when the response is empty.
        callback.invoke(map)
    }
}
