package adnetwork.request

import app.core.runtime.PersistedList
import app.core.runtime.CoreLifecycle
import app.core.runtime.PreferenceStore
import app.core.runtime.SdkConfig
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.LogManager
import scheduling.TaskScheduler

/**
 * Keeps the set of ad networks enabled for the current application run and propagates it to the
 * [adapterProvider] and the [mediatorLifecycle].
 *
 * The stored list of enabled networks lives in [tapsellStorage] under the key `enabled_ad_networks`.
 */
internal class EnabledAdNetworksHandler(
    val coreLifecycle: CoreLifecycle,
    private val mediatorLifecycle: MediatorLifecycle,
    val taskScheduler: TaskScheduler,
    private val adapterProvider: AdNetworkRegistry,
    val tapsellConfig: SdkConfig,
    tapsellStorage: PreferenceStore,
) {
    private val enabledNetworksStorage =
        tapsellStorage.persistedList("enabled_ad_networks", AdNetworkConfig::class.java)
    // Starts from the networks stored by the last fetch, so they are known right after a restart.
    var enabledAdNetworks: List<AdNetworkConfig> = enabledNetworksStorage.toList()
        private set

    /** The networks of the last fetch, kept in [tapsellStorage] for the next run. */
    val fetchedConfigs: MutableList<AdNetworkConfig>
        get() = enabledNetworksStorage

    /** The enabled networks in use in this run (the same list under the names callers use). */
    val activeConfigs: List<AdNetworkConfig>
        get() = enabledAdNetworks

    val adNetworkConfigs: List<AdNetworkConfig>
        get() = enabledAdNetworks

    val configs: List<AdNetworkConfig>
        get() = enabledAdNetworks

    /** Applies a copy, so a later fetch rewriting [fetchedConfigs] leaves this run's list alone. */
    fun applyConfigs(configs: List<AdNetworkConfig>) = onEnabledAdNetworksReceived(configs.toList())

    /**
     * Records the new enabled networks, hands them to [adapterProvider] (marking those that are
     * also in its set as active and updating its initialization state) and then updates
     * [mediatorLifecycle].
     */
    fun onEnabledAdNetworksReceived(adNetworks: List<AdNetworkConfig>) {
        enabledAdNetworks = adNetworks

        LogManager.logger.info(MediatorNames.mediator, "Enabled adNetworks for the current application run.", "adNetworks" to adNetworks.map { it.name })

        // This sets the registry's lateinit list. getAdapterState fails with
        // UninitializedPropertyAccessException if it reaches that list before this has run once.
        adapterProvider.enabledAdNetworks =
            ArrayList(enabledAdNetworks.map { it.name })
        // A network becomes active only if it is both enabled here and in the registry's
        // enabledSet. The list is rebuilt on each call, so a dropped network leaves it.
        adapterProvider.activeAdNetworks.clear()
        adapterProvider.activeAdNetworks += adapterProvider.enabledAdNetworks intersect adapterProvider.enabledSet.value

        // This runs after the lists are updated, so initialization sees the new state.
        adapterProvider.updateInitializationState()

        // The lifecycle is updated last, once the registry holds the new networks.
        mediatorLifecycle.lifecycle.update()
    }
}
