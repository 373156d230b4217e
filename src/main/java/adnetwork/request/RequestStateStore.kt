package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork

/**
 * Pending and loaded requests keep insertion order because both are LinkedHashMaps.
 */
class RequestStateStore(val requestStateHolder: RequestStateHolder) {
    val pendingRequests = linkedMapOf<String, SubscriptionSet>()

    /** The ad network currently selected for each multi-ad request. */
    val activeAdNetworks = linkedMapOf<String, AdNetwork>()
}
