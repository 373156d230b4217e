/*
 * One process-wide set; CopyOnWriteArraySet lets threads read and add without locking and keeps no
 * duplicates.
 */
package support

import ir.tapsell.mediation.adnetwork.AdNetworkTypes

/**
 * The ad networks whose adapter initializer has run in this process.
 */
object AdNetworkRegistry {
    val registeredAdNetworks: MutableSet<AdNetworkTypes.AdNetwork> = java.util.concurrent.CopyOnWriteArraySet()
}
