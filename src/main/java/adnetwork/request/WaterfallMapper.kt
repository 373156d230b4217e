/*
 * Converts a keyed map of raw waterfall responses into Waterfall objects and passes the whole map
 * to the callback in one call. Each Waterfall takes the ttl, the id, the expire time and the
 * ordered ad network configs mapped through the config fetcher.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(private val callback: DefaultWaterfallHandler, private val requester: AdNetworkConfigFetcher) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(response: Map<String, WaterfallResponse>) {
        val map = mutableMapOf<String, Waterfall>()
        // Each entry becomes a Waterfall, under the map key it arrived under, with its waterfallId.
        response.forEach {
            map[it.key] = Waterfall(
                it.value.ttl,
                it.value.waterfallId,
                it.value.longExpireTime(),
                AdNetworkConfigFetcher.mapRawConfigs(requester, it.value.orderedAdNetworks)
            )
        }

        // Called once, after the loop; an empty response still reaches the callback as an empty
        // map.
        callback.invoke(map)
    }
}
