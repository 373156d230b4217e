/*
 * Records exactly one outcome for an ad network's initialization: completion, an explicit failure,
 * or the failure that fires after the timeout. Each outcome is logged and then applied to the
 * mediator's ad network registry. On success the adapters are stored; on failure the error is
 * stored. Either way the network leaves the pending set and the overall state is recomputed.
 * Concrete subclasses must be AdapterInitTask, because both callbacks cast to it and the cast
 * throws otherwise.
 */
package adnetwork.request

import registry.AdapterRegistry
import app.core.runtime.scheduleNetworkDelayed as runDelayed
import initialization.InitializationListener as InitListener
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.CoreNames
import logging.ConstantLookup
import logging.LogManager
import util.Duration

abstract class AdNetworkInitTask(timeout: Duration) : InitListener {
    /**
     * The first outcome clears this flag, so later calls return early, including the timer firing
     * after a success.
     */
    private var active = true

    init {
        // Scheduled at construction, so the timeout is counted from when the task object is
        // created.
        runDelayed(timeout) {
            failInitialization("Tapsell timeout")
        }
    }

    override fun failInitialization(message: String) {
        if (!active) {
            return
        }
        active = false
        val task = this as AdapterInitTask
        LogManager.logger.newItem()
            .withMessage("Initialization of an adNetwork has failed")
            .withConstants(
                ConstantLookup.of(MediatorNames.mediator),
                ConstantLookup.of(MediatorNames.adapter),
                ConstantLookup.of(CoreNames.initialization),
            )
            .withField("AdNetwork", task.adapter.adNetwork)
            .withField("Message", message)
            .send()
        val adNetworkRegistry = task.mediator.adNetworkRegistry
        val adNetwork = task.adapter.adNetwork
        // Record, remove, then recompute: updateInitializationState runs last so it sees both
        // changes.
        adNetworkRegistry.initErrors[adNetwork] = message
        adNetworkRegistry.pendingAdNetworks.remove(adNetwork)
        adNetworkRegistry.updateInitializationState()
    }

    override fun completeInitialization(registry: AdapterRegistry) {
        if (!active) {
            return
        }
        active = false
        val task = this as AdapterInitTask
        // Snapshot of the adapter type keys, used only in the log entry.
        val types = registry.adapters.keys.toList()
        LogManager.logger.logEvent(
            MediatorNames.mediator, MediatorNames.adapter, CoreNames.initialization,
            "New adNetwork was successfully initialized",
            "AdNetwork" to registry.adNetwork,
            "Types" to types
        )

        val adNetworkRegistry = task.mediator.adNetworkRegistry
        // Adapters are keyed by the network name the registry reports.
        adNetworkRegistry.adaptersByName[registry.adNetwork] = registry.adapters.values.toList()
        adNetworkRegistry.pendingAdNetworks.remove(registry.adNetwork)
        adNetworkRegistry.updateInitializationState()
    }
}
