/*
 * A function object that returns the networks registered in the ad network registry.
 */
package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import support.AdNetworkRegistry as RegisteredAdNetworks

/**
 * The networks whose adapter initializer has run.
 */
internal object AvailableAdNetworksProvider : () -> Set<AdNetworkTypes.AdNetwork> {
    /**
     * toSet makes a new copy on every call, so a set already returned never shows later
     * registrations.
     */
    override fun invoke(): Set<AdNetworkTypes.AdNetwork> = RegisteredAdNetworks.registeredAdNetworks.toSet()
}
