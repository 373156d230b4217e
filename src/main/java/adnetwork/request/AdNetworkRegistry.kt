package adnetwork.request

import adapter.AdShowable
import ads.AdType
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import logging.LogManager

/**
 * Holds the registry of mediated ad networks: which are enabled for the current run, the adapters
 * keyed by network name, and the initialization errors of networks that have no adapters.
 */
class AdNetworkRegistry constructor(private val mediatorLifecycle: MediatorLifecycle) {

    lateinit var enabledAdNetworks: ArrayList<AdNetworkTypes.AdNetwork>
    val activeAdNetworks = ArrayList<AdNetworkTypes.AdNetwork>()

    val adaptersByName: MutableMap<AdNetworkTypes.AdNetwork, List<AdShowable>> = LinkedHashMap()
    val initErrors: MutableMap<AdNetworkTypes.AdNetwork, String> = mutableMapOf()
    /**
     * Networks whose adapter initialization has started and not yet ended.
     */
    val pendingAdNetworks: MutableSet<AdNetworkTypes.AdNetwork> = java.util.concurrent.CopyOnWriteArraySet()
    /**
     * Computed once by AvailableAdNetworksProvider, on first access.
     */
    val enabledSet: Lazy<Set<AdNetworkTypes.AdNetwork>> = lazy(AvailableAdNetworksProvider)

    init {
        // The registry task runs once the mediator initializer reports that it is initialized.
        mediatorLifecycle.initializer.doOnInitialized(AdapterRegistrationLogger(this))
    }

    /**
     * Resolution order: a registered adapter list wins, then an initialization error, then the enabled
     * list.
     */
    fun getAdapterState(
        name: AdNetworkTypes.AdNetwork,
        type: AdType
    ): AdapterResult {
        adaptersByName[name]?.let { adaptersByLocation ->
            return when (val adapter =
                adaptersByLocation.firstOrNull { it.getType() == type }) {
                // The network has adapters, but none of the requested type yet.
                null -> Loading
                else -> Available(adapter)
            }
        } ?: initErrors[name]?.let { initError -> return InitializationFailed(initError) }

        // Reads the lateinit enabledAdNetworks, which throws if it was never assigned.
        return when (name) {
            in enabledAdNetworks -> EnabledButNotLinked
            else -> NotEnabled
        }
    }

    fun updateInitializationState() {
        // Does nothing once initialization has happened.
        if (mediatorLifecycle.initializer.isInitialized()) return

        LogManager.logger.debug(MediatorNames.mediator, "Updating adNetworks initialization state")
        // With no adapters yet, initialization is left pending, so a later call can still trigger
        // it.
        if (adaptersByName.isNotEmpty()) {
            mediatorLifecycle.initializer.initialize()
        }
    }
}
