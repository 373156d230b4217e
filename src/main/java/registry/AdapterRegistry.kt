/*
 * Builds a per-network map from ad type to showable adapter through chained register calls.
 */
package registry

import adapter.AdShowable
import ads.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkTypes

/**
 * The adapters one ad network offers, one per ad type; an adapter initializer builds it with
 * [forNetwork] and [register] and hands it to the mediator.
 */
class AdapterRegistry private constructor(val adNetwork: AdNetworkTypes.AdNetwork) {
    /**
     * Keeps registration order; registering a type again replaces its adapter.
     */
    val adapters: MutableMap<AdType, AdShowable> = LinkedHashMap()

    fun register(type: AdType, adapter: AdShowable): AdapterRegistry {
        adapters[type] = adapter
        return this
    }

    companion object {
        /**
         * The only way to build one, as the constructor is private.
         */
        fun forNetwork(adNetwork: AdNetworkTypes.AdNetwork): AdapterRegistry = AdapterRegistry(adNetwork)
    }
}
