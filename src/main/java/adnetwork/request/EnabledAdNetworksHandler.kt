package adnetwork.request

import app.core.runtime.AdNetworkConfigList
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
    private val coreLifecycle: CoreLifecycle,
    private val mediatorLifecycle: ClickHandler,
    private val taskScheduler: TaskScheduler,
    private val adapterProvider: AdNetworkRegistry,
    private val tapsellConfig: SdkConfig,
    tapsellStorage: PreferenceStore,
) {
    private val enabledNetworksStorage =
        tapsellStorage.persistedList("enabled_ad_networks", AdNetworkConfig::class.java)
    private var enabledAdNetworks = listOf<AdNetworkConfig>()

    /**
     * Records the new enabled networks, hands them to [adapterProvider] (marking those that are
     * also in its set as active and updating its initialization state) and then updates
     * [mediatorLifecycle].
     */
    fun onEnabledAdNetworksReceived(adNetworks: AdNetworkConfigList) {
        enabledAdNetworks = adNetworks

        LogManager.logger.info(MediatorNames.mediator, "Enabled adNetworks for the current application run.", "adNetworks" to adNetworks.map { it.name })

        // This sets the registry's lateinit list. getAdapterState fails with
        // UninitializedPropertyAccessException if it reaches that list before this has run once.
        adapterProvider.enabledAdNetworks =
            ArrayList(enabledAdNetworks.map { it.name })
        // A network becomes active only if it is both enabled here and in the registry's
        // enabledSet. The += appends without clearing, so repeated calls can list a network more
        // than once.
        adapterProvider.activeAdNetworks += adapterProvider.enabledAdNetworks intersect adapterProvider.enabledSet.value

        // This runs after the lists are updated, so initialization sees the new state.
        adapterProvider.updateInitializationState()

        // The lifecycle is updated last, once the registry holds the new networks.
        mediatorLifecycle.lifecycle.update()
    }
}
