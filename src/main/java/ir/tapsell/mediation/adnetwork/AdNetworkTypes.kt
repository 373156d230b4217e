/*
 * Scopes the AdNetwork enum, so readers refer to it as AdNetworkTypes.AdNetwork.
 */
package ir.tapsell.mediation.adnetwork

object AdNetworkTypes {
    /**
     * The ad networks, matched by exact constant name against the names the server sends.
     * Tapsell is the in-house billboard network, Legacy the older SDK, Unknown any other name.
     */
    enum class AdNetwork {
        Tapsell,
        Legacy,
        Unknown
    }
}
